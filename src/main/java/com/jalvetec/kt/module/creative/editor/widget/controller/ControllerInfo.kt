/*
 * Holds the per-box controller state: vertices, rotation, touch flag, gravity and display flags.
 * It also keeps an optional snapshot of a text sprite's viewbox, saved when editing starts and
 * cleared at the end.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller

import android.graphics.RectF
import android.view.Gravity

class ControllerInfo {
    var vertexs = FloatArray(8)
    var rotate = 0f
    var isTouching = false
    var gravity = Gravity.TOP

    var isEnableLandscapeOrPortraitOrientationScaling = false

    var showReplaceBtn = true

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array show up
     * here.
     */
    fun updateInfo(vertexs: FloatArray, rotate: Float) {
        this.vertexs = vertexs
        this.rotate = rotate
    }

    override fun toString(): String {
        return "ControllerInfo(vertexs=${vertexs.contentToString()}, rotate=$rotate, isTouching=$isTouching, gravity=$gravity, isEnableLandscapeOrPortraitOrientationScaling=$isEnableLandscapeOrPortraitOrientationScaling, showReplaceBtn=$showReplaceBtn)"
    }

    private val modifyTextSpriteTouchDownInfo by lazy { RectF() }
    /**
     * Tells a saved snapshot apart from an empty one, because modifyTextSpriteTouchDownInfo is
     * never null.
     */
    private var hasTextSpriteTouchDownInfo = false


    /**
     * 保存文本新增、修改开始的原始信息。
     */
    fun saveTextControlOriginInfo(viewBox: RectF) {
        modifyTextSpriteTouchDownInfo.set(viewBox)
        hasTextSpriteTouchDownInfo = true
    }

    /**
     * 清除原始数据。
     */
    fun cleanTextControlOriginInfo() {
        hasTextSpriteTouchDownInfo = false
        modifyTextSpriteTouchDownInfo.setEmpty()
    }

    fun getTextOriginInfo(): RectF? {
        // Returns the internal RectF, so any change a caller makes to it changes the saved
        // snapshot.
        return if (hasTextSpriteTouchDownInfo) modifyTextSpriteTouchDownInfo else null
    }
}
