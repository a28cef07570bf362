/*
 * Draws an animated GIF element through an ImageContent that wraps a CacheGifResource, clipped to
 * the element's view box. It can draw the current frame, or the frame at a given time while video
 * export runs. initResourceInternal chooses how the content is built. From a resource, the element
 * is resized to the image's aspect ratio at a target width; otherwise the image fills the existing
 * view box. Setting gifUrl to a new value rebuilds the content at the element's current width.
 * Building new content always releases the old content first. A blank path leaves no content, so
 * nothing is drawn and the duration is 0.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.GifRenderData
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.defaultRenderSize
import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheGifResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent

import java.io.File

open class GifRender(val gifData: GifRenderData) : ElementRender<GifRenderData.GifPrivData>(gifData) {

    private var mImageContent: ImageContent<CacheGifResource>? = null

    internal override fun initResourceInternal(config: RenderInitConfig) {
        // The resource path takes the canvas's default render size as target width; the other path
        // keeps the element's current size.
        if (config.fromRes) initImageContentFromResource(gifUrl, canvasContext.defaultRenderSize())
        else initImageContent(gifUrl)
    }

    private fun createGifResource(url: String): CacheGifResource {
        return CacheGifResource(url, ScaleType.SCALE_FIT_CENTER).apply {
            // Each frame update from the resource invalidates the element so the next frame is
            // drawn.
            onImageUpdateCallback = { invalidate() }
        }
    }

    private fun initImageContentFromResource(path: String, targetWidth: Float) {
        // The old content is released and cleared before the blank check, so a blank path also
        // removes a previously loaded GIF.
        mImageContent?.release()
        mImageContent = null

        if (path.isBlank()) return
        val imageProperty = position
        // Resize the element to the image's aspect ratio at the target width once the size is known
        mImageContent = ImageContent(createGifResource(path)) { width, height ->
            val size = ContentImageResourceUtil.calculateImageSizeByWidth(width, height, targetWidth)
            imageProperty.width = size.width.toFloat()
            imageProperty.height = size.height.toFloat()
            // As the last expression, the updated view box is what the lambda returns to
            // ImageContent.
            imageProperty.viewBox
        }
    }

    private fun initImageContent(path: String) {
        mImageContent?.release()
        mImageContent = null

        if (path.isBlank()) return
        mImageContent = ImageContent(createGifResource(path), position.viewBox)
    }

    override fun renderInternal(canvas: Canvas) {
        // Clipping keeps the drawn frame inside the element's view box.
        canvas.clipRect(position.viewBox)
        mImageContent?.drawFrame(canvas, position.viewBox)
    }

    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        canvas.clipRect(position.viewBox)
        mImageContent?.drawFrameAtTime(canvas, position.viewBox, timeMs = timeMs)
    }

    override fun getResourceDurationMs(): Long {
        // With no content loaded the duration is 0.
        return mImageContent?.getDurationMs() ?: 0
    }

    override fun onStartExportVideo(tempFileDir: File) {
        mImageContent?.onStartExportVideo(tempFileDir)
    }

    override fun onEndExportVideo() {
        mImageContent?.onEndExportVideo()
    }

    override fun isDynamic(): Boolean {
        // A GIF element counts as dynamic even while its content is missing.
        return true
    }

    var gifUrl: String
        get() = privData.gifUrl
        set(value) {
            // Content is rebuilt only for a changed URL, yet the matrix, view box notice and
            // redraw run on every assignment.
            if (privData.gifUrl != value) {
                privData.gifUrl = value
                initImageContentFromResource(value, position.width)
            }
            updateMatrix()
            onUpdateViewBoxByUser()
            invalidate()
        }
}
