/*
 * Draws the editor canvas background as a pure color, a linear gradient, or an image, svg, gif or
 * video laid out over the canvas. The resource lives in privData.res. setBackgroundResource and
 * onCanvasSizeChange clear the old paint state and image content, then call initRes. initRes
 * either sets colorPaint's color or shader, or builds an ImageContent and sizes position to the
 * canvas, and then updates the matrix and invalidates. renderInternal paints a tiled translucent
 * bitmap and then the fill; renderAtTimeFrameInternal paints only the fill, with image frames
 * picked by time. Video controls delegate to the CacheVideoResource inside mImageContent and write
 * trim and volume back to privData.video.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.util.Size

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.VideoData
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleImageUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheGifResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheImageResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheSvgResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheVideoResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.DynamicImageResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent
import com.jalvetec.design.editor.canvas.render.element.resource.content.StaticImageResource
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuapublic.ext.isFile
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuacommon.base.AppContext

import java.io.File

class BackgroundRender(val background: BgRenderData) : ElementRender<BgRenderData.BgPrivData>(background) {

    /**
     * Decoded once, on first access. renderInternal tiles it under every background type.
     */
    private val mTranslucentBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            AppContext.applicationContext.resources,
            com.jalvetec.laihuapublic.R.mipmap.d_bg_translucent
        )
    }

    /**
     * Snapshot of position taken in onSaveOriginalProperty. updatePropertyByEditor hands it to
     * Render.updatePositionByParent as the image's original position.
     */
    private val origImagePosition = Position()

    /**
     * Set only by the initImageContent paths when res has an image URL. resetRes and release
     * release it and set it back to null.
     */
    var mImageContent: ImageContent<StaticImageResource>? = null

    fun getRes(): UiColor {
        return privData.res
    }

    fun getImageContent(): ImageContent<StaticImageResource>? {
        return mImageContent
    }

    /**
     * Clears any gradient shader and the old image. Without this, a gradient shader would stay on
     * colorPaint after switching to a pure color, because initRes sets the shader only for
     * gradients.
     */
    private fun resetRes(){
        releaseImageContent()
        colorPaint.color = Color.WHITE
        colorPaint.shader = null
    }

    /**
     * privData is updated and video data cleared before resetRes and initRes. initRes reads the
     * new res, and createResource makes a fresh VideoData only when privData.video is null.
     * FROM_RES makes an image cover the canvas.
     */
    fun setBackgroundResource(res: MaterialResource<UiColor>) {
        val resColor = res.resource
        privData.video = null
        privData.res = resColor
        property.watermark = res.needPay
        property.updateMaterialSid(res.resourceId)
        position.flipVertical = false
        position.flipHorizontal = false
        resetRes()
        initRes(resColor, RenderInitConfig.FROM_RES)

    }

    /**
     * Position holds the center plus the size. For example, a 1080x1920 canvas gives a center of
     * (540, 960) and a size of 1080x1920.
     */
    private fun initDefaultDrawProperty() {
        val canvasSize = getCanvasSize()
        privData.canvasSize = getCanvasSize()
        position.transX = canvasSize.width * 0.5f
        position.transY = canvasSize.height * 0.5f
        position.width = canvasSize.width.toFloat()
        position.height = canvasSize.height.toFloat()
    }

    /**
     * Every non-null field of res is applied in turn. An empty res falls back to the full-canvas
     * layout. updateMatrix and invalidate run in every case.
     */
    private fun initRes(res: UiColor, config: RenderInitConfig) {
        if (!res.isEmpty()) {
            val canvasSize = getCanvasSize()
            res.pureColor?.let {
                colorPaint.color = it
                initDefaultDrawProperty()
            }
            res.gradientColor?.let {
                colorPaint.shader = ColorAnalysisUtil.convertLinearGradient(canvasSize.width, canvasSize.height, it)
                initDefaultDrawProperty()
            }
            res.imageUrl?.let {
                // fromRes recomputes the layout from the image size. Otherwise the image fits the
                // viewBox the element already has.
                if (config.fromRes){
                    initImageContentFromResource(it)
                }else{
                    initImageContent(it)
                }
            }
        } else {
            initDefaultDrawProperty()
        }
        updateMatrix()
        invalidate()
    }

    /**
     * Chooses the source class by file extension; an unknown extension falls back to
     * CacheImageResource. For mp4 it reuses the existing privData.video and only replaces its url,
     * so any trim and volume stored there carry over. Dynamic sources invalidate on each frame
     * update so animation repaints.
     */
    private fun createResource(url: String, scaleType: ScaleType = ScaleType.SCALE_FIT_CENTER, supportDynamic: Boolean = false) : StaticImageResource {
        val resource = if (url.isFile("svg")){
            CacheSvgResource(url, scaleType)
        }  else if (url.isFile("jpg", "jpeg", "png")){
            CacheImageResource(url, scaleType)
        } else if (url.isFile("gif")){
            CacheGifResource(url, scaleType)
        }else if (url.isFile("mp4")){
            if (privData.video ==null){
                privData.video = VideoData()
            }
            privData.video?.url = url
            CacheVideoResource(privData.video!!, scaleType)
        }else{
            CacheImageResource(url, scaleType)
        }
        if (supportDynamic && resource is DynamicImageResource) {
            resource.onImageUpdateCallback = {
                invalidate()
            }
        }
        return resource
    }

    /**
     * Falls back to 1080x1920 when no canvas context is attached.
     */
    private fun getCanvasSize(): Size {
        var size = canvasContext?.canvasSize
        if (size == null) {
            size = Size(1080, 1920)
        }
        return size
    }

    private fun releaseImageContent(){
        mImageContent?.release()
        mImageContent = null
    }

    private fun initImageContent(path: String) {
        releaseImageContent()
        if (path.isNotBlank()) {
            val resource = createResource(path, supportDynamic = true)
            mImageContent = ImageContent(resource, position.viewBox)
        }
    }

    private fun initImageContentFromResource(path: String) {
        releaseImageContent()
        if (path.isNotBlank()) {
            val resource = createResource(path, supportDynamic = true)
            // Size the background to cover the canvas once the image dimensions are known
            mImageContent = ImageContent(resource) { w, h ->
                val canvasSize = getCanvasSize()
                privData.canvasSize = canvasSize
                position.transX = canvasSize.width * 0.5f
                position.transY = canvasSize.height * 0.5f
                // With a 2000x1000 image, a returned scale of 1.92 would give a 3840x1920
                // background centered on the canvas.
                val scale = ScaleImageUtil.calculateImageScale(
                    w,
                    h,
                    canvasSize.width,
                    canvasSize.height,
                    ScaleType.SCALE_CENTER_CROP
                )
                position.width = w * scale
                position.height = h * scale
                // As the lambda's last expression this is its value, read after width and height
                // are updated.
                position.viewBox
            }
        }
    }

    override fun initResourceInternal(config: RenderInitConfig) {
        initRes(privData.res, config)
    }

    /**
     * Applies the element alpha only for this draw and then restores the paint's alpha and the
     * canvas state, so the caller's paint is unchanged.
     */
    private fun drawImage(canvas: Canvas, paint: Paint, tx: Float, ty: Float) {
        val alpha = paint.alpha
        paint.alpha = property.alphaInt
        canvas.save()
        canvas.translate(tx, ty)
        mImageContent?.drawFrame(canvas, position.viewBox, paint)
        canvas.restore()
        paint.alpha = alpha
    }

    private fun drawImageAtTime(canvas: Canvas, paint: Paint, tx: Float, ty: Float, timeMs: Long) {
        val alpha = paint.alpha
        paint.alpha = property.alphaInt
        canvas.save()
        canvas.translate(tx, ty)
        mImageContent?.drawFrameAtTime(canvas, position.viewBox, paint, timeMs)
        canvas.restore()
        paint.alpha = alpha
    }

    override fun onSaveOriginalProperty() {
        super.onSaveOriginalProperty()
        origImagePosition.set(position)
    }

    /**
     * The new position is passed both as the parent's new position and as the image position to
     * update.
     */
    override fun updatePropertyByEditor(origPosition: Position, position: Position, isScale: Boolean) {
        super.updatePropertyByEditor(origPosition, position, isScale)
        Render.updatePositionByParent(origPosition, position, origImagePosition, position)
    }

    override fun reloadResource() {
        super.reloadResource()
        // Lets the image content re-fit to a viewBox that may have changed during the reload.
        mImageContent?.onSizeChanged(position.viewBox)
    }

    /**
     * Fills the viewBox with white at the given alpha under the image. The color is restored, but
     * colorPaint keeps this alpha.
     */
    private fun renderImageBackground(canvas: Canvas, alpha: Int) {
        val color = colorPaint.color
        colorPaint.color = Color.WHITE
        colorPaint.alpha = alpha
        canvas.drawRect(position.viewBox, colorPaint)
        colorPaint.color = color
    }

    /**
     * Translates to the stored center. Flips mirror around the canvas center and are skipped when
     * no canvas context exists, which leaves only the translation.
     */
    override fun updateMatrix() {
        super.updateMatrix()
        viewMatrix.reset()
        viewMatrix.postTranslate(position.transX, position.transY)

        val canvasSize = canvasContext?.canvasSize ?: return
        if (position.flipHorizontal || position.flipVertical){
            viewMatrix.postScale(
                if (position.flipHorizontal) -1f else 1f,
                if (position.flipVertical) -1f else 1f,
                canvasSize.width * 0.5f, canvasSize.height * 0.5f)
        }
    }

    /**
     * The tiled bitmap is drawn at full opacity with colorPaint's own shader swapped out and then
     * restored, so a gradient shader survives for the fill below.
     */
    override fun renderInternal(canvas: Canvas) {
        val res = privData.res
        val shader = BitmapShader(mTranslucentBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        colorPaint.alpha = 0xff
        val backupShader = colorPaint.shader
        colorPaint.shader = shader
        canvas.drawRect(position.viewBox, colorPaint)
        colorPaint.shader = backupShader
        // Setting paint alpha replaces the color's alpha channel, so the two are combined. A pure
        // color with alpha 128 and alphaInt 128 gives 128*128/255 = 64.25, which becomes 64.
        // Gradients and images use alphaInt as is.
        val alpha = res.pureColor?.let {
            (((it shr 24) and 0xFF) * property.alphaInt / 255f).toInt()
        } ?: property.alphaInt
        if (res.pureColor != null) {
            colorPaint.alpha = alpha
            canvas.drawRect(position.viewBox, colorPaint)
        } else if (res.gradientColor != null) {
            colorPaint.alpha = alpha
            canvas.drawRect(position.viewBox, colorPaint)
        } else if (res.imageUrl != null) {
            renderImageBackground(canvas, alpha)
            drawImage(canvas, paintBit, 0f, 0f)
        }
    }

    /**
     * Only an image-backed background has content to prepare. For color and gradient backgrounds
     * both export hooks do nothing.
     */
    override fun onStartExportVideo(tempFileDir: File) {
        mImageContent?.onStartExportVideo(tempFileDir)
    }

    override fun onEndExportVideo() {
        mImageContent?.onEndExportVideo()
    }

    /**
     * Same branches as renderInternal but without the tiled layer. A video or gif frame is chosen
     * by timeMs.
     */
    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        val res = privData.res

        val alpha = res.pureColor?.let {
            (((it shr 24) and 0xFF) * property.alphaInt / 255f).toInt()
        } ?: property.alphaInt
        if (res.pureColor != null) {
            colorPaint.alpha = alpha
            canvas.drawRect(position.viewBox, colorPaint)
        } else if (res.gradientColor != null) {
            colorPaint.alpha = alpha
            canvas.drawRect(position.viewBox, colorPaint)
        } else if (res.imageUrl != null) {
            renderImageBackground(canvas, alpha)
            drawImageAtTime(canvas, paintBit, 0f, 0f, timeMs)
        }
    }

    override fun getResourceDurationMs(): Long {
        // Zero for color and gradient backgrounds, which have no image content.
        return mImageContent?.getDurationMs() ?: 0L
    }

    override fun release() {
        super.release()
        releaseImageContent()
    }

    /**
     * Losing focus pauses a video. Gaining focus does not resume it.
     */
    override fun onFocusChange(isFocus: Boolean) {
        if (!isFocus) {
            pauseVideo()
        }
    }

    /**
     * Rebuilds the background with FROM_RES, so an image is laid out again to cover the new canvas
     * size.
     */
    fun onCanvasSizeChange() {
        resetRes()
        initRes(privData.res, RenderInitConfig.FROM_RES)
    }


    fun couldCrop(): Boolean {
       return privData.res.isImage() || privData.res.isVideo()
    }

    /**
     * Decided from the URL extension alone, so it can be true before any image content exists.
     */
    override fun isDynamic(): Boolean {
        val url = privData.res.imageUrl
        return url != null && (url.isFile("gif") || url.isFile("mp4"))
    }

    /**
     * 视频相关
     */
    fun isVideo() : Boolean{
        return mImageContent?.source is CacheVideoResource
    }

    fun isVideoPlaying() : Boolean{
        return getVideoResource()?.isPlaying() ?: false
    }

    fun togglePlay() {
        getVideoResource()?.clickTogglePlay()
    }

    fun seekVideoTo(timeMs: Long) {
        getVideoResource()?.seekTo(timeMs)
    }

    /**
     * With isEdit false the range is also stored in privData.video. With isEdit true it only
     * reaches the playing resource.
     */
    fun setVideoPlayDuration(startTimeMs: Long, endTimeMs: Long, isEdit: Boolean) {
        getVideoResource()?.let {
            if (!isEdit){
                background.privData.video?.startTimeMs = startTimeMs
                background.privData.video?.endTimeMs = endTimeMs
            }
            it.setPlayDuration(startTimeMs, endTimeMs, isEdit)
        }
    }

    /**
     * Converts a percent to a 0..1 factor, so 50 becomes 0.5. Nothing happens unless there is both
     * a video resource and a VideoData.
     */
    fun adjustVideoVolume(volumePercent : Int){
        getVideoResource()?.let{
            background.privData.video?.let{ videoData ->
                videoData.volume = volumePercent / 100f
                it.updateVolume(videoData.volume)
            }
        }
    }

    fun pauseVideo(){
        getVideoResource()?.let{
            it.pause()
        }
    }

    fun playVideo(){
        getVideoResource()?.let{
            it.play()
        }
    }

    /**
     * The inverse of adjustVideoVolume, truncated: 0.505 gives 50. Returns 0 when there is no
     * video.
     */
    fun getVideoVolume(): Int {
        return getVideoResource()?.let{
            (it.getVolume() * 100).toInt()
        } ?: 0
    }

    fun getVideoResource() : CacheVideoResource? {
        val source = mImageContent?.source
        if (source is CacheVideoResource) {
            return source
        }
        return null
    }

    /**
     * Copies the background's position into both the crop and image positions. A video gets its
     * thumbnail from the requested frame, or a 1x1 bitmap when the frame is null. Any other source
     * passes its URL, or an empty string.
     */
    private fun backgroundToImageData(): ImageRenderData {
        val imageData = ImageRenderData()
        val source = mImageContent?.source

        imageData.cropPosition.set(background.position)
        imageData.cropPosition.rotate = background.position.rotate

        imageData.imagePosition.set(background.position)
        imageData.imagePosition.rotate = background.position.rotate

        if (source is CacheVideoResource){
            source.requestDynamicFrame {
                imageData.privData.thumbBitmap = if (it == null) Bitmap.createBitmap(
                        1,
                        1,
                        Bitmap.Config.ARGB_8888
                    ) else Bitmap.createBitmap(it)
            }
        }else{
            val url = background.privData.res.imageUrl
            imageData.privData.originUrl = url ?: ""
        }
        return imageData
    }

    fun createThumbRender(): ImageRender {
        val imageData = backgroundToImageData()
        // initResource is called right away, so the returned render has its resource set up.
        return ImageRender(imageData).also { it.initResource() }
    }

    /**
     * Only sources created for jpg, jpeg, png, unknown extensions or gif allow flipping; svg and
     * video do not.
     */
    fun isSupportFlip(): Boolean {
        val source = mImageContent?.source
        return source is CacheImageResource || source is CacheGifResource
    }
}
