/*
 * Contract for setting a focus mode on a legacy android.hardware.Camera and starting focus.
 */
package com.jalvetec.cameraCore.focus

import android.hardware.Camera

interface FocusStrategy {
    fun focusCamera(camera: Camera, parameters: Camera.Parameters)
}
