/*
 * Shared drawing state read by every handle drawable: eight vertex coordinates, the rotation, and
 * flags that choose which handles appear.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.view.Gravity

class ControllerInfo {
    var vertexs = FloatArray(8)
    var rotate = 0f
    var gravity = Gravity.TOP
    var showReplaceBtn = true
    var isEnableLandscapeOrPortraitOrientationScaling = false
    var isTouching = false

    /**
     * Keeps the caller's array itself rather than a copy.
     */
    fun updateInfo(vertexs: FloatArray, rotate: Float) {
        this.vertexs = vertexs
        this.rotate = rotate
    }
}
