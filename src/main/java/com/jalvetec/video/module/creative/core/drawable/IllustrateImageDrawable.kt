/*
 * Decodes an image file into an off-screen buffer sized to the target size, so later renders only
 * copy that buffer. setDataSource runs on the Default dispatcher. It decodes the file, computes a
 * scale and offset matrix and draws the bitmap into the base class's mBufferCanvas. getWidth and
 * getHeight report that canvas's size. render draws the base class's mBufferBitmap with the
 * caller's matrix.
 */
package com.jalvetec.video.module.creative.core.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import android.widget.ImageView
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

class IllustrateImageDrawable : BaseIllustrateDrawable() {
    override suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean) {
        withContext(Dispatchers.Default) {
            // A missing file, or a path equal to the one already loaded, skips all work, so the
            // current buffer is kept.
            val need = file.isFileExists() && mResourcePath != file
            JalvetecLogger.d("加载图片 $file，need $need")
            if (need) {
                mResourcePath = file
                val bitmap = ImageUtils.getImageFromPath(file) ?: return@withContext
                // The file's rotation angle is stored for the base class; it is not applied to the
                // matrix here.
                mRotation = ImageUtils.getFileSpinAngle(file).toFloat()
                // With no requested size the buffer matches the bitmap, so both scales are 1.
                val dstSize = size ?: Size(bitmap.width, bitmap.height)
                var scaleX = dstSize.width.toFloat() / bitmap.width
                var scaleY = dstSize.height.toFloat() / bitmap.height
                var dx = 0f
                var dy = 0f
                // CENTER fits the whole bitmap with one scale and centers it; e.g. a 200x100
                // bitmap in 100x100 gets scale 0.5, is drawn 100x50 and gets dy 25. Any other
                // scale type stretches each axis on its own.
                if (style.scaleType == ImageView.ScaleType.CENTER) {
                    scaleX = min(scaleX, scaleY)
                    scaleY = scaleX
                    dx = (dstSize.width - bitmap.width * scaleX) / 2
                    dy = (dstSize.height - bitmap.height * scaleY) / 2
                }
                JalvetecLogger.d("计算图片大小 ${dstSize.width}x${dstSize.height}")
                initBufferCanvas(dstSize.width, dstSize.height)
                mBufferCanvas?.apply {
                    val matrix = Matrix()
                    // Pre-concatenation gives translate∘scale, so points are scaled first and
                    // dx/dy stay in destination pixels.
                    matrix.preTranslate(dx, dy)
                    matrix.preScale(scaleX, scaleY)
                    drawColor(Color.TRANSPARENT)
                    drawBitmap(bitmap, matrix, null)
                    // 绘制后回收
                    ImageUtils.recycle(bitmap)
                }
            }
        }
    }

    /**
     * Returns 0 until a buffer has been created.
     */
    override fun getWidth(): Float {
        return mBufferCanvas?.width?.toFloat() ?: 0f
    }

    override fun getHeight(): Float {
        return mBufferCanvas?.height?.toFloat() ?: 0f
    }

    override fun render(canvas: Canvas, matrix: Matrix?) {
        val bitmap = mBufferBitmap ?: return
        if (!bitmap.isValidate()) {
            return
        }
        val step = canvas.save()
        try {
            if (matrix != null) {
                canvas.drawBitmap(bitmap, matrix, null)
            } else {
                canvas.drawBitmap(bitmap, 0f, 0f, null)
            }
        } finally {
            // The canvas returns to its prior save depth even if the draw throws.
            canvas.restoreToCount(step)
        }
    }
}
