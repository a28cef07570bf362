/*
 * Lists the stages of a recording, from setup to completion.
 */
package com.jalvetec.standard.ui.share.record

enum class RecordState {
    INIT, PREPARE, RECORDING, PAUSE, COMPLETE
}
