/*
 * Renders an animated GIF element. The file path is resolved from the element url and the GIF
 * drawable loads it. updateSlotMatrix fits the GIF's size into the slot box with one scale, aligns
 * it, and rotates it about the slot centre by the file's spin angle. Each render recomputes
 * mDrawMatrix from the drawable's size and draws between save and restore. pause, resume and
 * release pass straight to the drawable, and the matrix is rebuilt after loading and on each
 * view-box change.
 */
package com.jalvetec.video.module.creative.core.element

import android.graphics.Canvas
import android.graphics.Color
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.drawable.IllustrateGifDrawable
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResUrl
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import kotlin.math.min

internal class GifElementRender(scene: IllustrateScene, elements: IllustrateElement) :
    BaseElementRender(scene, elements) {

    /**
     * The cast runs on first use, so initDrawable must already have set an IllustrateGifDrawable.
     */
    private val mGifDrawable by lazy { mDrawable as IllustrateGifDrawable }

    /**
     * The path is resolved again on each access.
     */
    private val filepath get() = element.url.getVideoCreativeResUrl(0)

    init {
        mViewBoxPaint.color = Color.parseColor("#3965ce")
    }

    fun updateSlotMatrix() {
        val spinAngle = ImageUtils.getFileSpinAngle(filepath).toFloat()
        val size = mGifDrawable.getGifSize()
        // The update is skipped until the GIF reports a non-zero size, which also avoids dividing
        // by zero below.
        if (size.width == 0 || size.height == 0) {
            return
        }
        val contentWidth = size.width.toFloat()
        val contentHeight = size.height.toFloat()
        val slotWidth = mSlotsBox.width()
        val slotHeight = mSlotsBox.height()
        val scale = min(slotWidth / contentWidth, slotHeight / contentHeight)
        val width = contentWidth * scale
        val height = contentHeight * scale
        mContentBox.set(0f, 0f, width, height)
        mSlotMatrix.reset()
        //按对齐方式将内容定位到槽位中
        val dx = getAlignmentX(mSlotsBox.width().toInt(), width)
        val dy = getAlignmentY(mSlotsBox.height().toInt(), height)
        mSlotMatrix.preTranslate(dx, dy)
        // The angle is spinAngle minus 360, so 90 gives -270, the same orientation as 90. As a
        // pre-rotation it turns the content about the slot centre before the alignment translation
        // is applied.
        mSlotMatrix.preRotate(-(360 - spinAngle), mSlotsBox.centerX(), mSlotsBox.centerY())
    }

    override fun onViewBoxChange() {
        super.onViewBoxChange()
        updateSlotMatrix()
    }

    override fun render(canvas: Canvas) {
        super.render(canvas)
        canvas.save()
        calcDrawMatrix(mGifDrawable.getWidth(), mGifDrawable.getHeight())
        mGifDrawable.render(canvas, mDrawMatrix)
        canvas.restore()
    }

    override fun release() {
        super.release()
        // The GIF drawable is released after the base release.
        mGifDrawable.release()
    }

    override fun initDrawable() {
        mDrawable = IllustrateGifDrawable()
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        mDrawable.setAlpha(alpha)
    }

    override suspend fun tryLoadContent() {
        mGifDrawable.setDataSource(null, filepath, null, mGifDrawable.createDefaultStyle())
        updateSlotMatrix()
    }

    fun pause() {
        mGifDrawable.pause()
    }

    fun resume() {
        mGifDrawable.resume()
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        if (onDown(event)) {
            toggleFitXY()
            return true
        }
        return false
    }
}
