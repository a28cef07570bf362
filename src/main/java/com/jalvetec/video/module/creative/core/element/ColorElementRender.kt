/*
 * Draws a solid colour element. The drawable is loaded from the element's url at the element's
 * bounds size. It is then fitted into the slot box with one scale and an alignment offset, both
 * kept in mSlotMatrix. Each render recomputes mDrawMatrix from the drawable's size and draws
 * between canvas save and restore. The slot matrix is rebuilt after loading and after every
 * view-box change, so the drawable's size must already be set.
 */
package com.jalvetec.video.module.creative.core.element

import android.graphics.Canvas
import android.graphics.Color
import android.util.Size
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.drawable.IllustrateColorDrawable
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

internal class ColorElementRender(scene: IllustrateScene, element: IllustrateElement) :
    BaseElementRender(scene, element) {

    init {
        mViewBoxPaint.color = Color.parseColor("#f7cf67")
    }

    override fun initDrawable() {
        mDrawable = IllustrateColorDrawable()
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // The drawable is given the same alpha as the base render, because render draws the
        // drawable directly.
        mDrawable.setAlpha(alpha)
    }

    override fun render(canvas: Canvas) {
        super.render(canvas)
        canvas.save()
        calcDrawMatrix(mDrawable.getWidth(), mDrawable.getHeight())
        mDrawable.render(canvas, mDrawMatrix)
        canvas.restore()
    }

    override suspend fun tryLoadContent() {
        val size = Size(element.bounds.width.toInt(), element.bounds.height.toInt())
        // The bounds are truncated to whole pixels, and no source object is passed, only the url.
        mDrawable.setDataSource(null, element.url, size, mDrawable.createDefaultStyle())
        updateSlotMatrix()
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        // Fit is toggled only when onDown accepts the event, and the return value says whether the
        // double click was consumed.
        if (onDown(event)) {
            toggleFitXY()
            return true
        }
        return false
    }

    override fun onViewBoxChange() {
        super.onViewBoxChange()
        updateSlotMatrix()
    }

    private fun updateSlotMatrix() {
        val contentWidth = mDrawable.getWidth()
        val contentHeight = mDrawable.getHeight()
        val slotWidth = mSlotsBox.width()
        val slotHeight = mSlotsBox.height()
        // A zero content size would divide by zero below, so the previous slot matrix and content
        // box are kept.
        if (contentWidth == 0f) {
            return
        }
        if (contentHeight == 0f) {
            return
        }
        JalvetecLogger.d("加载颜色Drawable，是否缩放${isFitXY()},大小${slotWidth}x$slotHeight")
        // The fit is uniform: a 400x300 slot with 200x200 content gives min(2, 1.5) = 1.5, so the
        // content box is 300x300.
        val scale = min(slotWidth / contentWidth, slotHeight / contentHeight)
        val width = contentWidth * scale
        val height = contentHeight * scale
        mContentBox.set(0f, 0f, width, height)
        mSlotMatrix.reset()
        //按对齐方式将内容定位到槽位中
        val dx = getAlignmentX(slotWidth.toInt(), width)
        val dy = getAlignmentY(slotHeight.toInt(), height)
        mSlotMatrix.preTranslate(dx, dy)
    }
}
