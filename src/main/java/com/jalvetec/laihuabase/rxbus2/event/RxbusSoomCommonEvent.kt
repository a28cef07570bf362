/*
 * Bus event that pairs an integer type code with an untyped payload, which may be null.
 */
package com.jalvetec.laihuabase.rxbus2.event

class RxbusSoomCommonEvent(var type: Int, var event: Any?) {

    /**
     * Values for type; receivers must cast event to whatever each type implies.
     */
    companion object{
        const val SOOM_MODULE_SELECTED_IMAGE_OPRATION = 1
        const val SOOM_MODULE_RECORD_PAUSE_OPRATION = 2
        const val SOOM_MODULE_RECORD_RESUM_OPRATION = 3
    }
}
