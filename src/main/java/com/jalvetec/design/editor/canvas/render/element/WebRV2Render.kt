/*
 * Draws an image element on the canvas, clipped to its crop box and optionally cut out by a mask
 * image. Each URL is turned into a cached resource chosen by file extension and wrapped in an
 * ImageContent whose view box comes from the crop, image and mask positions kept in privData. The
 * URL, mask and filter setters rebuild these contents and call invalidate; initResourceInternal
 * either fits content to a freshly loaded resource or reuses the stored view boxes. Drawing runs
 * renderInternal or renderAtTimeFrameInternal, then renderFrame, then one of the two unmasked
 * lambdas, then drawFrame or drawFrameAtTime. Editor gestures move the image and mask relative to
 * snapshots taken in onSaveOriginalProperty.
 */
package com.jalvetec.design.editor.canvas.render.element

import com.jalvetec.design.editor.canvas.render.Render
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.defaultRenderSize
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleImageUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheGifResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheImageResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheSvgResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheThumbResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheWebpResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent
import com.jalvetec.design.editor.canvas.render.element.resource.content.StaticImageResource
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.laihuapublic.ext.isFile

@Suppress("PropertyName")
open class WebRV2Render(val imageData: ImageRenderData) : ElementRender<ImageRenderData.ImagePrivateData>(imageData) {
    /**
     * Snapshots filled by onSaveOriginalProperty; the image and mask ones are the base positions
     * that updatePropertyByEditor moves from.
     */
    private val origCropPosition = Position()
    private val origImagePosition = Position()
    private val origMaskPosition = Position()
    /**
     * Owned contents: every rebuild and release() releases the old instance before dropping it.
     */
    private var mImageContent: ImageContent<StaticImageResource>? = null
    private var mMaskContent: ImageContent<StaticImageResource>? = null
    /**
     * A non-blank retouched URL wins, e.g. retouchUrl "" with originUrl "a.png" yields "a.png".
     */
    private val currentImageUrl: String get() = if (retouchUrl.isBlank()) originUrl else retouchUrl

    var originUrl: String
        get() = privData.originUrl
        set(value) {
            // Assigning the same URL does nothing; a new one clears retouchUrl so currentImageUrl
            // falls back to the new origin.
            if (privData.originUrl != value) {
                privData.retouchUrl = ""
                privData.originUrl = value
                val initPosition = privData.cropPosition
                // The crop box is captured before the content is rebuilt so transformTo can put
                // back its translation, width and rotation afterwards.
                val resConfig = ResConfig(initPosition.transX, initPosition.transY, initPosition.width, initPosition.rotate)
                initImageContentFromResource(value, initPosition.width)
                initMaskContentFromResource(maskImageUrl)
                Render.transformTo(this, resConfig)
                updateMatrix()
                onUpdateViewBoxByUser()
                invalidate()
            }
        }

    var retouchUrl: String
        get() = privData.retouchUrl
        set(value) {
            // The retouched image is not refitted: initImageContent reuses the stored image view
            // box, and setting "" falls back to the origin URL.
            privData.retouchUrl = value
            initImageContent(currentImageUrl)
            invalidate()
        }

    var maskImageUrl: String
        get() = privData.maskUrl
        set(value) {
            privData.maskUrl = value
            // The mask is refitted to the crop box when the resource reports its size (see
            // initMaskContentFromResource).
            initMaskContentFromResource(value)
            invalidate()
        }

    var maskName: String
        get() = privData.maskName
        set(value) {
            privData.maskName = value
        }

    var videoTotalTime: Long = 0L
        set(value) {
            // Forwarded only when the current image source is a CacheWebpResource; otherwise the
            // value is just stored.
            field = value
            (mImageContent?.source as? CacheWebpResource)?.videoTotalTime = field
        }

    var mActionList: List<String>? = null
        set(value) {
            // A null list is stored but not forwarded to the resource.
            field = value
            value?.apply {
                (mImageContent?.source as? CacheWebpResource)?.addIPreView(this)
            }
            invalidate()
        }

    /**
     * Extension picks the resource class; any unmatched URL falls back to CacheImageResource.
     */
    private fun createResource(url: String, scaleType: ScaleType = ScaleType.SCALE_FIT_CENTER, supportDynamic: Boolean = false): StaticImageResource {
        val resource = when {
            url.isFile("svg") -> CacheSvgResource(url, scaleType)
            url.isFile("jpg", "jpeg", "png") -> CacheImageResource(url, scaleType)
            url.isFile("gif") -> CacheGifResource(url, scaleType)
            url.isFile("webp") -> CacheWebpResource(url, scaleType)
            else -> CacheImageResource(url, scaleType)
        }
        // Loads may finish later, so each resource update triggers a redraw.
        resource.onImageUpdateCallback = { invalidate() }
        return resource
    }

    /**
     * Fitting path: the view box is computed by WebRV2RenderImageBoxFitter from the target width,
     * crop box and image box. A blank URL with no thumbBitmap leaves the content null, so nothing
     * is drawn.
     */
    private fun initImageContentFromResource(imageUrl: String, targetWidth: Float) {
        mImageContent?.release()
        mImageContent = null
        val cropBox = privData.cropPosition
        val imageBox = privData.imagePosition
        val source = if (imageUrl.isBlank()) {
            val thumbBitmap = privData.thumbBitmap ?: return
            CacheThumbResource(thumbBitmap, ScaleType.SCALE_FIT_CENTER)
        } else {
            createResource(imageUrl, supportDynamic = true)
        }
        mImageContent = ImageContent(source, WebRV2RenderImageBoxFitter(targetWidth, cropBox, this, imageBox))
    }

    /**
     * Restoring path: the stored image view box is used as is, and a saved filter is reapplied
     * only when the source is a CacheImageResource (jpg, jpeg, png or an unmatched extension).
     */
    private fun initImageContent(imageUrl: String) {
        mImageContent?.release()
        mImageContent = null
        val source = if (imageUrl.isBlank()) {
            val thumbBitmap = privData.thumbBitmap ?: return
            CacheThumbResource(thumbBitmap, ScaleType.SCALE_FIT_CENTER)
        } else {
            createResource(imageUrl, supportDynamic = true)
        }
        privData.filterData?.let { (source as? CacheImageResource)?.changeFilter(it) }
        mImageContent = ImageContent(source, privData.imagePosition.viewBox)
    }

    private fun initMaskContentFromResource(maskUrl: String) {
        mMaskContent?.release()
        mMaskContent = null
        if (maskUrl.isBlank()) return
        val source = createResource(maskUrl, ScaleType.SCALE_CENTER_CROP)
        // Once the mask size is known, the mask is scaled fit-center into the crop box and
        // anchored at the crop's origin; with a scale of 0.5, a 200x100 mask becomes 100x50 placed
        // at the crop's transX and transY.
        mMaskContent = ImageContent(source, { imageWidth, imageHeight ->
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

    private fun initMaskContent(maskUrl: String) {
        mMaskContent?.release()
        mMaskContent = null
        if (maskUrl.isBlank()) return
        val source = createResource(maskUrl, ScaleType.SCALE_CENTER_CROP)
        mMaskContent = ImageContent(source, privData.maskPosition.viewBox)
    }


    /**
     * fromRes refits everything from the resources, using the default render size as target width
     * when no resConfig is given; otherwise resConfig's width is used and the element is moved to
     * it. Without fromRes the saved view boxes are reused.
     */
    override fun initResourceInternal(config: RenderInitConfig) {
        if (config.fromRes) {
            val resConfig = config.resConfig
            if (resConfig == null) {
                initImageContentFromResource(currentImageUrl, canvasContext.defaultRenderSize())
                initMaskContentFromResource(maskImageUrl)
            } else {
                initImageContentFromResource(currentImageUrl, resConfig.width)
                initMaskContentFromResource(maskImageUrl)
                Render.transformTo(this, resConfig)
            }
        } else {
            initImageContent(currentImageUrl)
            initMaskContent(maskImageUrl)
        }
    }


    /**
     * The image is drawn at its offset from the crop box, e.g. image transX 30 and crop transX 10
     * give 20, and anything outside the crop view box is clipped. The time argument is ignored.
     */
    private val renderFrameWithOutMask: (Canvas, Paint, Long) -> Unit = { canvas, paint, _ ->
        val cropBox = privData.cropPosition
        val imageBox = privData.imagePosition
        val offsetX = imageBox.transX - cropBox.transX
        val offsetY = imageBox.transY - cropBox.transY
        canvas.clipRect(cropBox.viewBox)
        drawFrame(canvas, paint, offsetX, offsetY)
    }

    private val renderFrameAtTimeWithOutMask: (Canvas, Paint, Long) -> Unit = { canvas, paint, time ->
        val cropBox = privData.cropPosition
        val imageBox = privData.imagePosition
        val offsetX = imageBox.transX - cropBox.transX
        val offsetY = imageBox.transY - cropBox.transY
        canvas.clipRect(cropBox.viewBox)
        drawFrameAtTime(canvas, paint, offsetX, offsetY, time)
    }

    /**
     * The offset is applied between a rotation by -rotate and a rotation back, so it moves along
     * axes turned by -rotate from the current canvas. paint is shared, so its alpha is saved,
     * replaced by the element alpha and restored.
     */
    private fun drawFrame(canvas: Canvas, paint: Paint, transX: Float, transY: Float) {
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val alpha = paint.alpha
        paint.alpha = property.alphaInt
        canvas.save()
        canvas.rotate(-cropPosition.rotate)
        canvas.translate(transX, transY)
        canvas.rotate(cropPosition.rotate)
        // rolePose 1 enlarges the image 1.6 times and shifts it down by 20% of the image view box
        // height.
        if (rolePose != null && rolePose == 1) {
            canvas.scale(1.6f, 1.6f)
            canvas.translate(0f, imagePosition.viewBox.height() * 0.2f)
        }
        mImageContent?.drawFrame(canvas, imagePosition.viewBox, paint)
        canvas.restore()
        paint.alpha = alpha
    }

    /**
     * Same transforms as drawFrame, but the content is asked for the frame at timeMs.
     */
    private fun drawFrameAtTime(canvas: Canvas, paint: Paint, transX: Float, transY: Float, timeMs: Long) {
        val cropPosition = privData.cropPosition
        val imagePosition = privData.imagePosition
        val alpha = paint.alpha
        paint.alpha = property.alphaInt
        canvas.save()
        canvas.rotate(-cropPosition.rotate)
        canvas.translate(transX, transY)
        canvas.rotate(cropPosition.rotate)
        if (rolePose != null && rolePose == 1) {
            canvas.scale(1.6f, 1.6f)
            canvas.translate(0f, imagePosition.viewBox.height() * 0.2f)
        }
        mImageContent?.drawFrameAtTime(canvas, imagePosition.viewBox, paint, timeMs)
        canvas.restore()
        paint.alpha = alpha
    }

    override fun onSaveOriginalProperty() {
        super.onSaveOriginalProperty()
        origCropPosition.set(privData.cropPosition)
        origImagePosition.set(privData.imagePosition)
        origMaskPosition.set(privData.maskPosition)
    }

    /**
     * The image and mask boxes follow the element's change, computed from their snapshots rather
     * than from their current values.
     */
    override fun updatePropertyByEditor(origPosition: Position, position: Position, isScale: Boolean) {
        super.updatePropertyByEditor(origPosition, position, isScale)
        updatePositionByParent(origPosition, position, origImagePosition, privData.imagePosition)
        updatePositionByParent(origPosition, position, origMaskPosition, privData.maskPosition)
    }

    override fun updateMatrix() {
        super.updateMatrix()
    }

    override fun reloadResource() {
        super.reloadResource()
        // Pushes the current view boxes to the contents after a reload.
        mImageContent?.onSizeChanged(privData.imagePosition.viewBox)
        mMaskContent?.onSizeChanged(privData.maskPosition.viewBox)
    }

    /**
     * With a mask, an offscreen layer bounded by the crop box is opened, the mask is drawn first,
     * and SRC_IN keeps image pixels only where the mask has coverage. The xfermode is cleared
     * before restoring so later draws with the shared paint compose normally.
     */
    private fun renderFrame(canvas: Canvas, paint: Paint, timeMs: Long, drawImage: (Canvas, Paint, Long) -> Unit) {
        if (mMaskContent == null) {
            drawImage(canvas, paint, timeMs)
        } else {
            val cropPosition = privData.cropPosition
            val maskPosition = privData.maskPosition
            val saveLayer = canvas.saveLayer(cropPosition.viewBox.left, cropPosition.viewBox.top, cropPosition.viewBox.right, cropPosition.viewBox.bottom, null)
            mMaskContent?.drawFrame(canvas, maskPosition.viewBox, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            drawImage(canvas, paint, timeMs)
            paint.xfermode = null
            canvas.restoreToCount(saveLayer)
        }
    }

    override fun getResourceDurationMs(): Long {
        // 0 when there is no image content.
        return mImageContent?.getDurationMs() ?: 0
    }

    override fun renderInternal(canvas: Canvas) {
        // Static rendering always requests time 0 with the untimed lambda.
        renderFrame(canvas, paintBit, 0, renderFrameWithOutMask)
    }

    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        renderFrame(canvas, paintBit, timeMs, renderFrameAtTimeWithOutMask)
    }

    fun supportFilter(): Boolean {
        // Filters are supported only for CacheImageResource sources.
        return mImageContent?.source is CacheImageResource
    }

    fun getFilter(): ImageFilterData? {
        return privData.filterData
    }

    /**
     *  获取滤镜信息
     */
    fun getFilterProfile(): ImageFilterBean {
        // Combines the filter id stored on property with the filter fields stored in privData.
        return ImageFilterBean(property.getFilterSid(), privData.filterData, privData.filterThumb, privData.filterName, privData.strength)
    }

    /*
        切换滤镜
     */
    fun changeFilter(imageFilterBean: ImageFilterBean) {
        (mImageContent?.source as? CacheImageResource)?.let {
            // Nothing is stored or changed unless the current source is a CacheImageResource.
            imageData.property.updateFilterSid(imageFilterBean.id)
            imageData.privData.filterThumb = imageFilterBean.thumb
            imageData.privData.filterName = imageFilterBean.name
            imageData.privData.strength = imageFilterBean.strength
            imageData.privData.filterData = imageFilterBean.imageFilterData
            // When the bean carries no filter data, the content is rebuilt without a filter.
            val imageFilter = imageFilterBean.imageFilterData
            if (imageFilter == null) {
                initImageContent(currentImageUrl)
            } else {
                // The filter is set, then the resource is re-initialised against the image view
                // box so the change shows.
                it.changeFilter(imageFilter)
                it.initResource(imageData.imagePosition.viewBox)
            }
            invalidate()
        }
    }

    override fun isDynamic(): Boolean {
        // false when there is no image content.
        return mImageContent?.isDynamic() ?: false
    }

    override fun release() {
        // Both contents are released and cleared so later draws skip them.
        super.release()
        mImageContent?.release()
        mImageContent = null
        mMaskContent?.release()
        mMaskContent = null
    }

    var rolePose: Int? = null
        get() = imageData.rolePose
        set(value) {
            // The getter reads imageData.rolePose, so the value is kept in the element data;
            // setting it redraws with the rolePose branch in drawFrame.
            imageData.rolePose = value
            field = value
            invalidate()
        }
}
