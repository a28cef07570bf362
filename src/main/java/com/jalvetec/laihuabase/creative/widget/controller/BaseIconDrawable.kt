/*
 * Base for controller icons drawn from one of two bitmap resources. onDraw asks getResId which
 * resource to use, loads it through LhBitmapManager as an iconWidth square, and places it with the
 * subclass's createTempIconMatrix.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import android.graphics.Canvas
import com.jalvetec.laihuabase.creative.base.LhBitmapManager

abstract class BaseIconDrawable(
    val context: Context,
    private val normalResId: Int,
    private val pressedResId: Int
) : IconDrawable() {
    var isSelected = false

    fun onDraw(
        canvas: Canvas,
        controllerInfo: ControllerInfo
    ) {
        val resId = getResId(controllerInfo)
        canvas.drawBitmap(
            LhBitmapManager.getBitmap(
                context,
                resId,
                iconWidth,
                iconWidth
            ),
            createTempIconMatrix(controllerInfo),
            null
        )
    }

    /**
     * By default this chooses by isSelected; subclasses can override it to use touch state
     * instead.
     */
    open fun getResId(info: ControllerInfo): Int {
        return if (isSelected) pressedResId else normalResId
    }

}
