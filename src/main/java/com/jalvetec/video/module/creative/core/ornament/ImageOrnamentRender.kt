/*
 * Draws a static image ornament. The drawable is created in initDrawable and loaded in
 * tryLoadContent from the visual's asset address. render then draws it after applying the view-box
 * matrix, passing mMatrix to the drawable.
 */
package com.jalvetec.video.module.creative.core.ornament

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import android.widget.ImageView

import com.jalvetec.video.module.creative.core.base.BaseOrnamentRender
import com.jalvetec.video.module.creative.core.drawable.IllustrateImageDrawable
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResUrl
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

/**
 *图片元素渲染器
 */
class ImageOrnamentRender(elements: IllustrateStepVisuals) : BaseOrnamentRender(elements) {
    override fun initDrawable() {
        mDrawable = IllustrateImageDrawable()
    }

    override fun setAlpha(alpha: Float) {
        mDrawable.setAlpha(alpha)
    }

    /**
     * The base render runs first, then drawing happens inside a save/restore pair.
     */
    override fun render(canvas: Canvas) {
        super.render(canvas)
        val backupMatrix = Matrix()
        val layerId = canvas.save()
        canvas.concat(backupMatrix)
        try {
            canvas.concat(mViewBoxMatrix) //设置显示区域和父容器的转换
            mDrawable.render(canvas, mMatrix)
        } finally {
            // restoreToCount in finally drops the view-box concat even when drawing throws,
            // keeping it out of later draws on the same canvas.
            canvas.restoreToCount(layerId)
        }
    }

    override fun release() {
        mDrawable.release()
    }

    override suspend fun tryLoadContent() {
        // Sizes are truncated to whole pixels, e.g. a width of 99.9 becomes 99.
        val size = Size(mContentViewBox.width().toInt(), mContentViewBox.height().toInt())
        // FIT_XY, in ImageView terms, stretches the picture to fill the size without keeping its
        // aspect ratio.
        val bean =
            ElementStyleBean(ImageView.ScaleType.FIT_XY, null, null)
        mDrawable.setDataSource(null, elements.assetUrl.getVideoCreativeResUrl(), size, bean)
    }
}
