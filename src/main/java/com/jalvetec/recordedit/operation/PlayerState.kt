/*
 * Lists the five player states; no transitions between them are defined here.
 */
package com.jalvetec.recordedit.operation

enum class PlayerState {
    IDLE,
    PLAY,
    PAUSE,
    READY,
    COMPLETED

}
