/*
 * Draws a digital-human action element: a static image that, during its timeline, can be replaced
 * by video frames passed through a GL shader, optionally with a mask video. onPrepare must run
 * first. It loads the cached image, sets up the transform if that is not done yet, recreates the
 * video and mask extractors, and picks a shader from humanType. render converts global time to
 * element-local time and uses the shaded video frame, falling back to the static image. drawImage
 * draws the chosen bitmap through the transform matrix. destroy releases the extractors and the
 * shader.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.graphics.withSave
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionDigitalHumanElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.impl.gl.ChromaKeyShader
import com.elrerex.studio.editor.ai_report.render.renders.impl.gl.GLShaderRender
import com.elrerex.studio.editor.ai_report.render.renders.impl.gl.MaskShader
import com.elrerex.studio.editor.ai_report.render.renders.impl.gl.NormalShader
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.ext.takeIfNotRecycled
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.VideoSyncQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.PreviewImage
import com.jalvetec.xlog.JalvetecLogger

class ActionDigitalHumanRenderer(renderInfo: RenderInfo<ActionDigitalHumanElement>) :
    ActionRenderer<ActionDigitalHumanElement>(renderInfo) {

    private var mVideoExtractor: VideoSyncQueueExtractor? = null
    private var mMaskExtractor: VideoSyncQueueExtractor? = null

    private val imagePaint = Paint().apply { isAntiAlias = true }
    private var iStaticActionPreview: IPreview? = null

    //以下仅在有视频文件时存在
    private var iMaskPreview: IPreview? = null
    private var iVideoPreview: IPreview? = null
    private var glShader: GLShaderRender? = null

    /**
     * Only the first element of params is used, so params must not be empty.
     */
    private fun getParam() = params.first()

    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        val urlFile = getParam().url
        // Both early returns leave the previous previews and shader untouched when the image is
        // not cached or cannot be decoded.
        val urlLocalFile = downloader.getCachePathIfExist(urlFile) ?: return
        val bitmap = BitmapCacheManager.getBitmap(urlLocalFile, usePool = true) ?: return
        val previewImage = PreviewImage.createPreview(urlLocalFile, bitmap)
        if (!isSetUpTransform()) {
            // These flags are true for landscape shapes, where width is greater than height.
            val originalPortrait = previewImage.width > previewImage.height
            val targetPortrait = canvasWidth > canvasHeight
            // Without a reference rectangle, the layout is computed against the canvas size with
            // factor 1. The trailing flag differs only for a landscape image: false on a landscape
            // canvas and true on a portrait one. Otherwise the layout uses a copy of referBounds
            // with factor 1.5.
            if (transform.referBounds.isEmpty) {
                if (originalPortrait) {
                    if (targetPortrait) {
                        setUpTransform(
                            previewImage.width, previewImage.height, canvasWidth, canvasHeight,
                            1F, ElementAlign.BOTTOM_ALIGN_BOTTOM, 0F, false
                        )
                    } else {
                        setUpTransform(
                            previewImage.width, previewImage.height, canvasWidth, canvasHeight,
                            1F, ElementAlign.BOTTOM_ALIGN_BOTTOM, 0F, true
                        )
                    }
                } else {
                    setUpTransform(
                        previewImage.width, previewImage.height, canvasWidth, canvasHeight,
                        1F, ElementAlign.BOTTOM_ALIGN_BOTTOM
                    )
                }
            } else {
                setUpTransform(
                    previewImage.width, previewImage.height, RectF(transform.referBounds),
                    1.5F, ElementAlign.BOTTOM_ALIGN_BOTTOM
                )
            }
        }
        iStaticActionPreview = previewImage

        val urlVideoLocalFile = getParam().videoUrl?.let { downloader.getCachePathIfExist(it) }
        val urlMaskLocalFile = getParam().maskUrl?.let { downloader.getCachePathIfExist(it) }
        JalvetecLogger.d("视频文件 $urlVideoLocalFile - $urlMaskLocalFile")
        val applicationContext = Injection.getAppInject().application.applicationContext

        // The old extractors are released before new ones are created, so repeated prepares
        // replace extractors instead of adding to them.
        releasePreview()
        if (urlVideoLocalFile != null) {
            mVideoExtractor = VideoSyncQueueExtractor(applicationContext, compress = false)
            iVideoPreview = mVideoExtractor!!.execSync(urlVideoLocalFile)
        }
        // A mask is loaded only together with a video. A mask URL without a video is ignored.
        if (urlVideoLocalFile != null && urlMaskLocalFile != null) {
            mMaskExtractor = VideoSyncQueueExtractor(applicationContext, compress = false)
            iMaskPreview = mMaskExtractor!!.execSync(urlMaskLocalFile)
        }
        // No new shader is created without a video preview. In that case render finds no video
        // frame and draws only the static image.
        if (iVideoPreview != null) {
            val shader = when (getParam().humanType) {
                // humanType 2 uses chroma keying unless isSkipShader is true. Types 1, 3 and null
                // use the mask shader.
                2 -> {
                    if (getParam().isSkipShaderTrue) NormalShader() else ChromaKeyShader()
                }

                else -> {
                    when (getParam().humanType) {
                        1, 3, null -> MaskShader()
                        else -> {
                            throwDevelopmentExceptionWhenDebug("未兼容的数字人类型")
                            NormalShader()
                        }
                    }
                }
            }
            glShader?.release()
            glShader = GLShaderRender(shader)
        }
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val timeLine = getParam().timeLine
        val startTimeMs = timeLine.startTimeMs
        // Nothing is drawn outside the element's timeline, and both ends are inclusive. A timeline
        // of 1000 to 3000 ms draws at both 1000 and 3000.
        if (timeMs > timeLine.endTimeMs) return
        if (startTimeMs > timeMs) return
        // Frames are looked up relative to the element's start. For example, a global time of 1500
        // ms with a start of 1000 ms seeks 500 ms into both the video and the mask.
        val localTimeMs = timeMs - timeLine.startTimeMs
        val frameVideoBitmap = iVideoPreview?.seekToTime(localTimeMs).takeIfNotRecycled()
        val frameMaskBitmap = iMaskPreview?.seekToTime(localTimeMs).takeIfNotRecycled()
        // The GL pass needs a video frame and a shader. The mask frame may be null, and the output
        // is sized to physicalBounds.
        val frameGlBitmap = if (frameVideoBitmap == null || glShader == null) {
            null
        } else {
            glShader!!.render(
                frameVideoBitmap, frameMaskBitmap,
                transform.physicalBounds.width(), transform.physicalBounds.height()
            )
        }
        // Falls back to the first frame of the static image when no shaded frame is available.
        val frameBitmap = frameGlBitmap ?: iStaticActionPreview?.seekToTime(0L).takeIfNotRecycled()
        drawImage(frameBitmap, canvas)
    }

    override fun renderStatic(canvas: Canvas) {
        // Draws the static image regardless of time. drawImage still drops a recycled bitmap.
        val previewImage = iStaticActionPreview?.seekToTime(0L) ?: return
        drawImage(previewImage, canvas)
    }


    private fun drawImage(
        bmp: Bitmap?,
        canvas: Canvas
    ) {
        if (bmp == null || bmp.isRecycled) return
        // Draws the physical bounds through the element's matrix, so scale and rotation both apply.
        canvas.withSave {
            concat(transform.matrix)
            // Because physicalBounds is both the source and the destination, that region of the
            // bitmap is drawn unscaled, and the concatenated matrix then positions, scales and
            // rotates it.
            drawBitmap(
                bmp, transform.physicalBounds, transform.physicalBounds, imagePaint
            )
        }
    }

    /**
     * Previews are cleared along with their extractors, so render cannot seek into a preview whose
     * extractor has been released.
     */
    private fun releasePreview() {
        mMaskExtractor?.release()
        mVideoExtractor?.release()
        mMaskExtractor = null
        mVideoExtractor = null
        iMaskPreview = null
        iVideoPreview = null
    }

    /**
     * Also releases the shader, which releasePreview leaves in place.
     */
    override fun destroy() {
        releasePreview()
        glShader?.release()
        glShader=null
    }
}
