/*
 * Turns a colour string into a filled bitmap buffer and draws it. setDataSource parses the colour
 * on Dispatchers.Default, builds a bitmap through getTranBitmap and paints the colour and that
 * bitmap into the buffer canvas. render then copies the buffer under the given matrix, and the
 * width and height follow the buffer size.
 */
package com.jalvetec.video.module.creative.core.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.entity.creative.ElementStyleBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IllustrateColorDrawable : BaseIllustrateDrawable() {

    private fun getBitmapFromResources(file: String, size: Size?): Bitmap? {
        // Only strings starting with "#" produce a bitmap; any other string leaves the buffer
        // uncreated, so render draws nothing and the size stays 0.
        if (!file.startsWith("#")) return null
        // With no requested size the buffer falls back to IllustrateMgr.getMaxImageSize().
        val s = size ?: IllustrateMgr.getMaxImageSize()
        return getTranBitmap(s.width, s.height)
    }

    override suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean) {
        withContext(Dispatchers.Default) {
            mResourcePath = file
            // A string that starts with "#" but does not parse falls back to white, so the buffer
            // is still filled.
            val parseColor = try {
                Color.parseColor(file)
            } catch (e: Exception) {
                e.printStackTrace()
                Color.WHITE
            }
            val bitmap = getBitmapFromResources(file, size)
            bitmap?.let {
                // Example: "#FF0000" with no size gives a buffer as large as the bitmap, filled
                // red.
                val s = size ?: Size(bitmap.width, bitmap.height)
                initBufferCanvas(s.width, s.height)
                mBufferCanvas?.apply {
                    drawColor(parseColor)
                    drawBitmap(it, 0f, 0f, null)
                    ImageUtils.recycle(it)
                }
            }
        }
    }

    override fun render(canvas: Canvas, matrix: Matrix?) {
        mBufferBitmap?.apply { if (!this.isValidate()) return }?.let {
            // Saving and restoring around concat keeps the matrix from affecting later draws on
            // the same canvas.
            val saveCount = canvas.save()
            try {
                canvas.concat(matrix)
                canvas.drawBitmap(it, 0f,0f, null)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun getHeight(): Float = mBufferCanvas?.height?.toFloat() ?: 0f

    override fun getWidth(): Float = mBufferCanvas?.width?.toFloat() ?: 0f
}
