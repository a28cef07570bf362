/*
 * Carries an integer type, matched against the constants below, with an optional untyped payload.
 */
package com.jalvetec.framework.utils.rxbus2.event

class RxbusSoomCommonEvent(var type: Int, var event: Any?) {
    companion object {
        const val SOOM_MODULE_SELECTED_IMAGE_OPRATION = 1

        const val SOOM_MODULE_RECORD_PAUSE_OPRATION = 2

        const val SOOM_MODULE_RECORD_RESUM_OPRATION = 3
    }
}
