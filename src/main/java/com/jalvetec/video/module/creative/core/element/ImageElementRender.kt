/*
 * Renders a still image element. Loading reads the file's spin angle and pixel size, and swaps
 * width and height for 90 or 270 degrees. It then scales that size to fit the manager's maximum
 * image size and asks the drawable to load at the result. updateSlotMatrix fits the drawable's
 * size into the slot box with one scale and aligns it, and it runs again on each view-box change.
 * Each render recomputes mDrawMatrix from the drawable's size and draws between save and restore.
 */
package com.jalvetec.video.module.creative.core.element

import android.graphics.Canvas
import android.graphics.Color
import android.util.Size
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.drawable.IllustrateImageDrawable
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResUrl
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

internal class ImageElementRender(scene: IllustrateScene, element: IllustrateElement) :
    BaseElementRender(scene, element) {

    init {
        mViewBoxPaint.color = Color.parseColor("#f7cf67")
    }

    override fun initDrawable() {
        mDrawable = IllustrateImageDrawable()
    }


    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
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
        val maxSize = IllustrateMgr.getMaxImageSize()
        val rotation = ImageUtils.getFileSpinAngle(
            element.url.getVideoCreativeResUrl(0)
        )
        val bitmapSize = ImageUtils.getBitmapSize2(element.url.getVideoCreativeResUrl(0))
        // Quarter-turn rotations swap the axes, so the target size matches the image as it is
        // shown.
        val size = if (rotation == 90 || rotation == 270) {
            Size(bitmapSize.height, bitmapSize.width)
        } else {
            Size(bitmapSize.width, bitmapSize.height)
        }
        // For example, 4000x3000 rotated by 90 becomes 3000x4000. With a 1920x1920 maximum, scale
        // = min(0.64, 0.48) = 0.48, which gives 1440x1920. Images smaller than the maximum get a
        // scale above 1.
        val scale = min(maxSize.width.toFloat() / size.width, maxSize.height.toFloat() / size.height)
        val useContentWidth = size.width * scale
        val useContentHeight = size.height * scale
        // The size is truncated to whole pixels before it goes to the drawable.
        val useContentSize = Size(useContentWidth.toInt(), useContentHeight.toInt())
        mDrawable.setDataSource(null, element.url.getVideoCreativeResUrl(0), useContentSize, mDrawable.createDefaultStyle())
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
        // box stay in place.
        if (contentWidth == 0f) {
            return
        }
        if (contentHeight == 0f) {
            return
        }
        // This is the same uniform fit as in loading, but against the slot box, so the content
        // keeps its aspect ratio inside the slot.
        val scale = min(slotWidth / contentWidth, slotHeight / contentHeight)
        JalvetecLogger.d("加载图片，是否缩放${isFitXY()},大小${slotWidth}x${slotHeight}，${contentWidth}x${contentHeight},scale $scale")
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
