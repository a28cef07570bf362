/*
 * Holds one process-wide boolean flag, which stays false until a caller sets it.
 */
package com.jalvetec.utils

class DisplayFlowPage {
    companion object{
        var displayFlowPage = false
        set(value) {
            field = value
        }
    }
}
