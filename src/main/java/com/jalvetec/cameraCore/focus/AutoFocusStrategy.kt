/*
 * Focus strategy that sets FOCUS_MODE_AUTO, starts one autofocus pass and, when the callback
 * fires, writes FOCUS_MODE_AUTO to the camera parameters again. Exceptions thrown while setting up
 * are printed and swallowed.
 */
package com.jalvetec.cameraCore.focus

import android.hardware.Camera

class AutoFocusStrategy : FocusStrategy {
    override fun focusCamera(camera: Camera, parameters: Camera.Parameters) {

        try {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            camera.parameters = parameters
            camera.autoFocus { success, camera ->
                kotlin.run {
                    val parameters = camera.parameters
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    camera.parameters = parameters
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
