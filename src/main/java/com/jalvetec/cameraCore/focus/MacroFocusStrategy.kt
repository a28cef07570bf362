/*
 * Focus strategy that starts an autofocus pass in FOCUS_MODE_MACRO, then switches the camera's
 * parameters back to FOCUS_MODE_AUTO once the autofocus callback fires.
 */
package com.jalvetec.cameraCore.focus

import android.hardware.Camera

class MacroFocusStrategy : FocusStrategy {
    override fun focusCamera(camera: Camera, parameters: Camera.Parameters) {
        try {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
            camera.parameters = parameters
            // Exceptions thrown while restoring auto mode inside this callback are discarded
            // without logging, unlike setup failures, which are printed.
            camera.autoFocus { _, camera ->
                try {
                    val parameters = camera.parameters
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    camera.parameters = parameters
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "FocusStrategy"
    }
}
