/*
 * Draws a square bitmap icon whose screen placement comes from the subclass's
 * createTempIconMatrix. onDraw picks a resource id, fetches a bitmap iconWidth pixels square from
 * LhBitmapManager, and draws it through that matrix. By default the image follows isSelected, but
 * subclasses may override getResId.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo

abstract class BaseIconDrawable(
        val context: Context,
        private val normalResId: Int,
        private val pressedResId: Int) : IconDrawable() {

    var isSelected = false

    var iconWidth = ViewUtils.dip2px(30f)

    /**
     * This rect is built once from iconWidth during construction, so a subclass that changes
     * iconWidth must rebuild it as well.
     */
    var iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())

    override fun getIconRect(info: ControllerInfo): RectF {
        // Returns a copy, so callers may scale or map the rect without changing iconRectF.
        return RectF(iconRectF)
    }

    fun onDraw(canvas: Canvas, controllerInfo: ControllerInfo) {
        val resId = getResId(controllerInfo)
        // The bitmap is requested at iconWidth by iconWidth, so what is drawn matches the rect
        // used for hit tests.
        val bitmap = LhBitmapManager.getBitmap(context, resId, iconWidth, iconWidth)
        canvas.drawBitmap(bitmap, createTempIconMatrix(controllerInfo), null)
    }

    open fun getResId(info: ControllerInfo): Int {
        return if (isSelected) pressedResId else normalResId
    }
}
