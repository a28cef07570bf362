/*
 * Draws a full-canvas background from a cached GIF, WEBP, MP4 or static image, center-cropped and
 * looped. onPrepare picks the decoder by file extension, decodes the file, and sets up a
 * center-crop transform to the canvas-sized rect. It also records the clip's duration. render
 * wraps the time by that duration, seeks a frame, clips to the canvas and draws it through the
 * transform matrix.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.graphics.withSave

import com.elrerex.studio.editor.ai_report.render.renders.data.BackgroundElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.ext.setBounds
import com.jalvetec.framework.utils.ext.takeIfNotRecycled
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview

class BackgroundRenderer(renderInfo: RenderInfo<BackgroundElement>) : ElementRenderer<BackgroundElement>(renderInfo) {

    private val imagePaint: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    private var preview: IPreview? = null

    /**
     * Starts at 1 so the modulo in render works before prepare; a decoded duration of 0 would make
     * that modulo throw.
     */
    private var duration: Int = 1

    private val isLoop = true

    private val screenRect = RectF()

    /**
     * Matching ignores case, so "bg.GIF" decodes as GIF; any other extension falls back to the
     * static image decoder.
     */
    private fun getDecodeTypeByPath(path: String) = when {
        path.endsWith(".gif", ignoreCase = true) -> DecodeType.GIF
        path.endsWith(".webp", ignoreCase = true) -> DecodeType.WEBP
        path.endsWith(".mp4", ignoreCase = true) -> DecodeType.VIDEO_BACKGROUND
        else -> DecodeType.STATIC_IMAGE
    }

    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        // screenRect is both the center-crop target for setUpTransform and the clip rect in
        // render.
        screenRect.setBounds(canvasWidth, canvasHeight)

        for (param in params) {
            // A missing cache path ends the whole prepare, so later params are not tried.
            val defaultPath = downloader.getCachePathIfExist(param.url) ?: return
            val decodeType = getDecodeTypeByPath(defaultPath)
            // Each param replaces the previous preview, so the last one decoded is the one drawn.
            preview = SpriteFrameCachedManager.getDecoder(decodeType).execSync(defaultPath, null)
            preview?.also {
                var imageWidth =  it.width
                var imageHeight = it.height

                // Video backgrounds take their size from the first decoded frame
                if (decodeType == DecodeType.VIDEO_BACKGROUND) {
                    it.seekToTime(0)?.also { bitmap ->
                        imageWidth = bitmap.width
                        imageHeight = bitmap.height
                    }
                }
                setUpTransform(imageWidth, imageHeight, screenRect, 1.0f, centerCrop = true)
                duration = it.duration
            }
        }
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        // With a duration of 2000, a time of 4500 wraps to 500.
        val time = if (isLoop) timeMs % duration else timeMs
        val bitmap = preview?.seekToTime(time)?.takeIfNotRecycled() ?: return
        canvas.withSave {
            // The bitmap may be scaled beyond the canvas, so drawing is clipped to it before the
            // element's matrix (scale and rotation) is applied.
            canvas.clipRect(screenRect)
            canvas.concat(transform.matrix)
            // Source and destination are the same physicalBounds, so the matrix alone does the
            // scaling.
            canvas.drawBitmap(
                bitmap,
                transform.physicalBounds,
                transform.physicalBounds,
                imagePaint
            )
        }
    }

    override fun renderStatic(canvas: Canvas) {
        render(0, canvas)
    }

    override fun destroy() {
        // Releases the decoder's frames.
        preview?.recycle()
    }

}
