/*
 * ImageRender draws one image element, cropped to a rectangle and optionally masked by a second
 * image, and keeps its layout in the three positions of privData: crop, image and mask. Image and
 * mask content are built from URLs in two ways. On a fresh load from a resource, size callbacks
 * lay the element out from the loaded pixel size. When restoring, the stored viewBoxes are reused
 * as they are. Rendering goes through renderFrame, which draws the image clipped to the crop, or
 * inside an offscreen layer composited against the mask. onSaveOriginalProperty must run before
 * editor updates, because updatePropertyByEditor scales from the snapshots it takes.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.defaultRenderSize
import com.jalvetec.design.editor.canvas.render.defaultTransX
import com.jalvetec.design.editor.canvas.render.defaultTransY
import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleImageUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheGifResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheImageResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheSvgResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheThumbResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent
import com.jalvetec.design.editor.canvas.render.element.resource.content.StaticImageResource
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.laihuapublic.ext.isFile

open class ImageRender(val imageData: ImageRenderData) : ElementRender<ImageRenderData.ImagePrivateData>(imageData) {

    /**
     * Snapshots taken by onSaveOriginalProperty. updatePropertyByEditor maps from them, so each
     * gesture update starts from the saved state instead of compounding on the last update.
     */
    private val origCropPosition = Position()
    private val origImagePosition = Position()
    private val origMaskPosition = Position()
    /**
     * Stays null when the URL is blank and no thumbnail exists; every draw goes through a safe
     * call, so nothing is drawn then.
     */
    private var imageContent: ImageContent<StaticImageResource>? = null
    private var maskContent: ImageContent<StaticImageResource>? = null

    var originUrl: String
        get() = privData.originUrl
        set(path) {
            // Assigning the same path returns early, so it neither discards the retouch nor resets
            // the layout.
            if (privData.originUrl == path) return
            // Cleared first so getCurrentUrl falls back to the new original rather than a retouch
            // of the old image.
            privData.retouchUrl = ""
            privData.originUrl = path
            //使用裁剪结果重新设置matrix的结果
            val origPosition = privData.cropPosition
            // Crop translation, width and rotation are copied here before reloading, because the
            // size callback resets cropPosition to the default translation; transformTo then moves
            // the element back to the old crop placement.
            val resConfig = ResConfig(
                dx = origPosition.transX,
                dy = origPosition.transY,
                width = origPosition.width,
                rotate = origPosition.rotate
            )
            initImageContentFromResource(path, origPosition.width)
            // The mask is rebuilt as well, since its size callback derives the mask position from
            // the crop that has just changed.
            initMaskContentFromResource(privData.maskUrl)
            Render.transformTo(this, resConfig)
            updateMatrix()
            onUpdateViewBoxByUser()
            invalidate()
        }

    var retouchUrl: String
        get() = privData.retouchUrl
        set(path) {
            privData.retouchUrl = path
            // Uses initImageContent, which keeps the stored image viewBox, so the retouched image
            // fills the same box. A blank path shows the original again.
            initImageContent(getCurrentUrl())
            invalidate()
        }

    private fun getCurrentUrl() = retouchUrl.ifBlank { originUrl }

    var maskImageUrl: String
        get() = privData.maskUrl
        set(path) {
            privData.maskUrl = path
            initMaskContentFromResource(path)
            invalidate()
        }

    var maskName: String
        get() = privData.maskName
        set(value) {
            privData.maskName = value
        }

    /**
     * Picks the resource class by file extension; unrecognised extensions are read as ordinary
     * bitmaps. The callback redraws the element whenever the resource reports an image update.
     */
    private fun createResource(
        url: String,
        scaleType: ScaleType = ScaleType.SCALE_FIT_CENTER,
        supportDynamic: Boolean = false
    ): StaticImageResource {
        val resource = when {
            url.isFile("svg") -> {
                CacheSvgResource(url, scaleType)
            }
            url.isFile("jpg", "jpeg", "png") -> {
                CacheImageResource(url, scaleType)
            }
            url.isFile("gif") -> {
                CacheGifResource(url, scaleType)
            }
            else -> {
                CacheImageResource(url, scaleType)
            }
        }
        resource.onImageUpdateCallback = {
            invalidate()
        }
        return resource
    }

    /**
     * The size callback scales the loaded image to targetWidth and places both crop and image at
     * the default translation with identical sizes, so a new image starts uncropped.
     */
    private fun initImageContentFromResource(imageUrl: String, targetWidth: Float) {
        imageContent?.release()
        imageContent = null
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val resource = when {
            imageUrl.isBlank() -> {
                // A blank URL falls back to the thumbnail bitmap; with no thumbnail the function
                // returns and imageContent stays null.
                CacheThumbResource(privData.thumbBitmap ?: return, ScaleType.SCALE_FIT_CENTER)
            }
            else -> {
                createResource(imageUrl, supportDynamic = true)
            }
        }
        // The cast skips resources that are not CacheImageResource, so only those pick up the
        // stored filter.
        privData.filterData?.let {
            (resource as? CacheImageResource)?.changeFilter(it)
        }
        imageContent = ImageContent(resource, { imageWidth: Int, imageHeight: Int ->
            val size = ContentImageResourceUtil.calculateImageSizeByWidth(imageWidth, imageHeight, targetWidth)
            cropPosition.transX = canvasContext.defaultTransX()
            cropPosition.transY = canvasContext.defaultTransY()
            cropPosition.width = size.width.toFloat()
            cropPosition.height = size.height.toFloat()
            imagePosition.transX = cropPosition.transX
            imagePosition.transY = cropPosition.transY
            imagePosition.width = size.width.toFloat()
            imagePosition.height = size.height.toFloat()
            // The lambda's last expression, the image viewBox, is the box the content is laid out
            // in.
            imagePosition.viewBox
        })
    }

    /**
     * Restore path: no size callback, the content is drawn into the already saved image viewBox.
     */
    private fun initImageContent(imageUrl: String) {
        imageContent?.release()
        imageContent = null
        val resource = when {
            imageUrl.isBlank() -> {
                CacheThumbResource(privData.thumbBitmap ?: return, ScaleType.SCALE_FIT_CENTER)
            }
            else -> {
                createResource(imageUrl, supportDynamic = true)
            }
        }
        privData.filterData?.let {
            (resource as? CacheImageResource)?.changeFilter(it)
        }
        imageContent = ImageContent(resource, privData.imagePosition.viewBox)
    }

    private fun initMaskContentFromResource(maskUrl: String) {
        maskContent?.release()
        maskContent = null
        if (maskUrl.isBlank()) return
        val resource = createResource(maskUrl, ScaleType.SCALE_CENTER_CROP)
        // The mask is fitted inside the crop size and aligned with the crop's translation, so it
        // covers the visible area from the crop's top-left corner.
        maskContent = ImageContent(resource, { imageWidth: Int, imageHeight: Int ->
            val cropPosition = privData.cropPosition
            val maskPosition = privData.maskPosition
            val scale = ScaleImageUtil.calculateImageScale(imageWidth, imageHeight, cropPosition.width.toInt(), cropPosition.height.toInt(), ScaleType.SCALE_FIT_CENTER)
            maskPosition.transX = cropPosition.transX
            maskPosition.transY = cropPosition.transY
            maskPosition.width = imageWidth * scale
            maskPosition.height = imageHeight * scale
            maskPosition.viewBox
        })
    }

    /**
     * Restore counterpart of initMaskContentFromResource, reusing the stored mask viewBox.
     */
    private fun initMaskContent(maskUrl: String) {
        maskContent?.release()
        maskContent = null
        if (maskUrl.isBlank()) return
        val resource = createResource(maskUrl, ScaleType.SCALE_CENTER_CROP)
        maskContent = ImageContent(resource, privData.maskPosition.viewBox)
    }

    /**
     * Only fromRes loads lay the element out again. Without a resConfig the image takes the
     * default render width; with one it takes that width and is then moved to the given
     * translation and rotation.
     */
    override fun initResourceInternal(config: RenderInitConfig) {
        if (config.fromRes) {
            val resConfig = config.resConfig
            if (resConfig == null) {
                initImageContentFromResource(getCurrentUrl(), canvasContext.defaultRenderSize())
                initMaskContentFromResource(maskImageUrl)
                return
            }
            initImageContentFromResource(getCurrentUrl(), resConfig.width)
            initMaskContentFromResource(maskImageUrl)
            Render.transformTo(this, resConfig)
        } else {
            initImageContent(getCurrentUrl())
            initMaskContent(maskImageUrl)
        }
    }

    /**
     * Rotating by -rotate, translating and rotating back leaves no net rotation. The net effect is
     * a shift by (transX, transY) turned by -rotate about the canvas origin. Paint alpha is
     * restored afterwards because the paint is shared.
     */
    private fun drawFrame(canvas: Canvas, paint: Paint, transX: Float, transY: Float) {
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val originAlpha = paint.alpha
        paint.alpha = property.alphaInt
        canvas.save()
        canvas.rotate(-cropPosition.rotate)
        canvas.translate(transX, transY)
        canvas.rotate(cropPosition.rotate)
        imageContent?.drawFrame(canvas, imagePosition.viewBox, paint)
        canvas.restore()
        paint.alpha = originAlpha
    }

    /**
     * Same transform as drawFrame, but draws the content's frame at timeMs.
     */
    private fun drawFrameAtTime(canvas: Canvas, paint: Paint, transX: Float, transY: Float, timeMs: Long) {
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val originAlpha = paint.alpha
        paint.alpha = property.alphaInt
        canvas.save()
        canvas.rotate(-cropPosition.rotate)
        canvas.translate(transX, transY)
        canvas.rotate(cropPosition.rotate)
        imageContent?.drawFrameAtTime(canvas, imagePosition.viewBox, paint, timeMs)
        canvas.restore()
        paint.alpha = originAlpha
    }

    /**
     * Must run before updatePropertyByEditor, which reads these snapshots.
     */
    override fun onSaveOriginalProperty() {
        super.onSaveOriginalProperty()
        origCropPosition.set(privData.cropPosition)
        origImagePosition.set(privData.imagePosition)
        origMaskPosition.set(privData.maskPosition)
    }

    /**
     * The parent's change from origPosition to position is applied to the image and the mask, so
     * both follow the crop when the element moves or scales.
     */
    override fun updatePropertyByEditor(origPosition: Position, position: Position, isScale: Boolean) {
        super.updatePropertyByEditor(origPosition, position, isScale)
        Render.updatePositionByParent(origPosition, position, origImagePosition, privData.imagePosition)
        Render.updatePositionByParent(origPosition, position, origMaskPosition, privData.maskPosition)
    }

    override fun updateMatrix() {
        super.updateMatrix()
    }

    /**
     * Resizes both contents to their current viewBoxes after the base reload.
     */
    override fun reloadResource() {
        super.reloadResource()
        imageContent?.onSizeChanged(privData.imagePosition.viewBox)
        maskContent?.onSizeChanged(privData.maskPosition.viewBox)
    }

    /**
     * The offset is image minus crop. For example, image transX 50 and crop transX 80 give -30.
     * Clipping to the crop hides whatever lies outside it.
     */
    private val renderFrameWithOutMask: (Canvas, Paint, Long) -> Unit = { canvas, paint, timeMs ->
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val transX = imagePosition.transX - cropPosition.transX
        val transY = imagePosition.transY - cropPosition.transY
        canvas.clipRect(cropPosition.viewBox)
        drawFrame(canvas, paint, transX, transY)
    }

    private val renderFrameAtTimeWithOutMask: (Canvas, Paint, Long) -> Unit = { canvas, paint, timeMs ->
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val transX = imagePosition.transX - cropPosition.transX
        val transY = imagePosition.transY - cropPosition.transY
        canvas.clipRect(cropPosition.viewBox)
        drawFrameAtTime(canvas, paint, transX, transY, timeMs)
    }

    /**
     * With a mask, a layer bounded by the crop is opened and the mask is drawn first. SRC_IN then
     * keeps image pixels only where the mask has coverage, scaled by the mask's alpha. The
     * xfermode is cleared before restoring so later draws with the shared paint are unaffected.
     */
    private fun renderFrame(canvas: Canvas, paint: Paint, timeMs: Long, drawImage: (Canvas, Paint, Long) -> Unit) {
        if (maskContent != null) {
            val cropPosition = privData.cropPosition
            val maskPosition = privData.maskPosition
            val countId = canvas.saveLayer(cropPosition.viewBox.left, cropPosition.viewBox.top, cropPosition.viewBox.right, cropPosition.viewBox.bottom, null)
            maskContent?.drawFrame(canvas, maskPosition.viewBox, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            drawImage(canvas, paint, timeMs)
            paint.xfermode = null
            canvas.restoreToCount(countId)
        } else {
            drawImage(canvas, paint, timeMs)
        }
    }

    /**
     * Returns 0 when there is no image content.
     */
    override fun getResourceDurationMs(): Long {
        return imageContent?.getDurationMs() ?: 0
    }

    override fun renderInternal(canvas: Canvas) {
        renderFrame(canvas, paintBit, 0, renderFrameWithOutMask)
    }

    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        renderFrame(canvas, paintBit, timeMs, renderFrameAtTimeWithOutMask)
    }

    /**
     * Filters are offered only when the current content is a CacheImageResource, matching the
     * check in changeFilter.
     */
    fun supportFilter() = imageContent?.source is CacheImageResource

    fun getFilter(): ImageFilterData? {
        return privData.filterData
    }

    fun getFilterProfile(): ImageFilterBean {
        return ImageFilterBean(property.getFilterSid(), privData.filterData, privData.filterThumb, privData.filterName, privData.strength)
    }

    /**
     * Does nothing unless the content is a CacheImageResource, so filter settings on privData
     * change only when the filter can be shown.
     */
    fun changeFilter(imageFilterBean: ImageFilterBean) {
        val resource = imageContent?.source
        if (resource is CacheImageResource) {
            imageData.property.updateFilterSid(imageFilterBean.id)
            imageData.privData.filterThumb = imageFilterBean.thumb
            imageData.privData.filterName = imageFilterBean.name
            imageData.privData.strength = imageFilterBean.strength
            imageData.privData.filterData = imageFilterBean.imageFilterData
            // No filter data clears the resource's filter too, through the all-zero default filter.
            resource.changeFilter(imageFilterBean.imageFilterData ?: ImageFilterData())
            // Re-initialised with the image viewBox so the new filter takes effect, then redrawn.
            resource.initResource(imageData.imagePosition.viewBox)
            invalidate()
        }
    }

    override fun isDynamic(): Boolean {
        return imageContent?.isDynamic() ?: false
    }

    /**
     * Releases both contents and drops the references, so later draws through the safe calls do
     * nothing.
     */
    override fun release() {
        super.release()
        imageContent?.release()
        imageContent = null
        maskContent?.release()
        maskContent = null
    }
}
