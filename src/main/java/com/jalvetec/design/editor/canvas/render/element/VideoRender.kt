/*
 * Renders a video element by wrapping a cached video resource in an ImageContent that draws frames
 * into the element's view box. Loading a URL releases any previous content first. Once the video
 * size is known, the element can be placed at the canvas default offset and sized to a target
 * width. Playback, seeking, trimming and volume calls go to that resource and do nothing while
 * none is loaded. Losing focus pauses the video.
 */
package com.jalvetec.design.editor.canvas.render.element

import com.jalvetec.design.editor.canvas.render.Render
import android.graphics.Canvas

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.VideoData
import com.jalvetec.design.editor.canvas.render.data.VideoRenderData
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheVideoResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent
import com.jalvetec.design.editor.canvas.render.defaultRenderSize
import com.jalvetec.design.editor.canvas.render.defaultTransX
import com.jalvetec.design.editor.canvas.render.defaultTransY

import java.io.File

class VideoRender(val data: VideoRenderData) : ElementRender<VideoRenderData.VideoPrivData>(data) {

    private var mImageContent: ImageContent<CacheVideoResource>? = null

    fun getImageContent() = mImageContent

    fun setVideoUrl(videoUrl: String) {
        // Start and end times are reset to 0, and the current width is used as the target width.
        resetVideoData(videoUrl)
        initVideoFromResource(videoUrl, position.width)
    }

    fun getVideoUrl() = privData.video.url

    private fun resetVideoData(videoUrl: String) {
        privData.video.apply {
            url = videoUrl
            startTimeMs = 0L
            endTimeMs = 0L
        }
    }

    override fun initResourceInternal(config: RenderInitConfig) {
        // From a resource with no config, the default render size is the target; with a config,
        // its width is the target before the transform is applied. Without fromRes, the stored
        // position is kept.
        if (config.fromRes) {
            if (config.resConfig == null) {
                initVideoFromResource(getVideoUrl(), canvasContext.defaultRenderSize())
            } else {
                initVideoFromResource(getVideoUrl(), config.resConfig.width)
                Render.transformTo(this, config.resConfig)
            }
        } else {
            initVideoFromResource(getVideoUrl(), null)
        }
    }

    private fun releaseVideoResource() {
        mImageContent?.release()
        mImageContent = null
    }

    private fun initVideoFromResource(videoUrl: String, dstWidth: Float?) {
        releaseVideoResource()
        // A blank URL leaves the element with no content.
        if (videoUrl.isBlank()) {
            return
        }
        val resource = createVideoResource(privData.video)
        // 拿到视频尺寸后按目标宽度重新计算位置和大小
        mImageContent = ImageContent(resource) { imageWidth, imageHeight ->
            dstWidth?.let {
                position.apply {
                    transX = canvasContext.defaultTransX()
                    transY = canvasContext.defaultTransY()
                    val size = ContentImageResourceUtil.calculateImageSizeByWidth(imageWidth, imageHeight, it)
                    width = size.width.toFloat()
                    height = size.height.toFloat()
                }
            }
            position.viewBox
        }
    }

    private fun createVideoResource(videoBean: VideoData): CacheVideoResource {
        return CacheVideoResource(videoBean, ScaleType.SCALE_FIT_CENTER).apply {
            onImageUpdateCallback = {
                invalidate()
            }
        }
    }

    override fun onFocusChange(isFocus: Boolean) {
        if (!isFocus) {
            pause()
        }
    }

    fun play() {
        getVideoResource()?.play()
    }

    fun pause() {
        getVideoResource()?.pause()
    }

    fun togglePlay() {
        getVideoResource()?.clickTogglePlay()
    }

    fun isPlaying(): Boolean {
        return getVideoResource()?.isPlaying() ?: false
    }

    fun getVideoVolume(): Int {
        // Converts the 0 to 1 volume to a percent, so 0.5 gives 50; returns 0 when no video is
        // loaded.
        return ((getVideoResource()?.getVolume() ?: 0f) * 100).toInt()
    }

    fun seekVideoTo(timeMs: Long) {
        getVideoResource()?.seekTo(timeMs)
    }

    fun getVideoResource(): CacheVideoResource? {
        return mImageContent?.source
    }

    fun setPlayDuration(startTimeMs: Long, endTimeMs: Long, isEdit: Boolean) {
        // In edit mode only the resource gets the range; the saved start and end times stay
        // unchanged.
        if (!isEdit) {
            privData.video.apply {
                this.startTimeMs = startTimeMs
                this.endTimeMs = endTimeMs

            }
        }
        getVideoResource()?.setPlayDuration(startTimeMs, endTimeMs, isEdit)
    }

    fun adjustVideoVolume(volume: Int) {
        // Stored as a fraction: 50 becomes 0.5.
        privData.video.volume = volume / 100f
        getVideoResource()?.updateVolume(privData.video.volume)
    }

    override fun renderInternal(canvas: Canvas) {
        // Clips to the view box so the frame does not draw outside the element.
        canvas.clipRect(position.viewBox)
        mImageContent?.drawFrame(canvas, position.viewBox)
    }

    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        canvas.clipRect(position.viewBox)
        mImageContent?.drawFrameAtTime(canvas, position.viewBox, timeMs = timeMs)
    }

    override fun getResourceDurationMs() = mImageContent?.getDurationMs() ?: 0L

    override fun updateMatrix() {
        super.updateMatrix()
        onUpdateViewBoxByUser()
    }

    override fun isDynamic() = true

    override fun onStartExportVideo(tempFileDir: File) {
        mImageContent?.onStartExportVideo(tempFileDir)
    }

    override fun onEndExportVideo() {
        mImageContent?.onEndExportVideo()
    }

    override fun release() {
        releaseVideoResource()
    }
}
