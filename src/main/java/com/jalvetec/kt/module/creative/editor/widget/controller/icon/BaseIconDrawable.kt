package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

/**
 * Draws a bitmap icon whose image, size and placement come from overridable hooks. getResId picks
 * the resource, BitmapCacheManager loads it as an iconWidth square, and the subclass's
 * createTempIconMatrix moves and turns it on the canvas.
 */
abstract class BaseIconDrawable(val context: Context, private val normalResId: Int, private val pressedResId: Int) : IconDrawable(){

    var isSelected = false
    /**
     * iconRectF is sized from this value only once, so a subclass that changes iconWidth must also
     * rebuild iconRectF, as the subclasses' init blocks do.
     */
    var iconWidth = ViewUtils.dip2px(30f).toInt()
    ///当前icon绘制的矩形
    var iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())

    override fun getIconRect(info: ControllerInfo): RectF {
        // Returns a copy, so callers can change the rect without moving the icon.
        return RectF(iconRectF)
    }

    fun onDraw(canvas: Canvas, controllerInfo: ControllerInfo) {
        val resId = getResId(controllerInfo)
        val bitmap = BitmapCacheManager.getBitmap(context, resId, iconWidth, iconWidth)
        val matrix = createTempIconMatrix(controllerInfo)
        canvas.drawBitmap(bitmap, matrix, null)
    }

    open fun getResId(info : ControllerInfo) : Int {
        return if (isSelected) pressedResId else normalResId
    }
}
