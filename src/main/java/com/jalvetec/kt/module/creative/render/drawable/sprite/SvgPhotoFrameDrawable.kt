/*
 * Draws a photo-frame sprite: fill content, either a still image or a video frame, clipped to the
 * path with id "lhImageFrame", an optional SVG bitmap scaled to the sprite's outward size, and the
 * remaining paths pre-rendered into one cached bitmap. createContent must run before drawing: it
 * resolves the cached content path, splits the frame path from the other paths, renders those to
 * BitmapCacheManager under sprite.url, and for video opens a decoder and reads its duration. On
 * each normal draw a video is sought to duration times drawProgress, while a Write enter animation
 * hands drawImage to WipeTool instead. The paths list is guarded by its own monitor and video
 * frame drawing by mRenderLock.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.isVideo
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.path.WipeTool
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt

/**
 * 相框
 */
class SvgPhotoFrameDrawable(pSprite: PhotoFrameSprite) : BaseSpriteDrawable(pSprite), HandDraw {
    private val pSprite: PhotoFrameSprite
        get() = sprite as PhotoFrameSprite

    /**
     * Decoder duration, zero until createContent opens a video; fetchNewFrame scales it by
     * drawProgress to pick the seek time.
     */
    var duration: Long = 0
    private var iPreview: IPreview? = null
    private var imageBitmap: Bitmap? = null
    /**
     * Set in createContent; when null, drawImage shows a translucent placeholder over the frame
     * path instead of content.
     */
    private var imagePath: String? = null
    /**
     * The path whose id is FARME_PATH_ID, used to clip the content; its bounds go into frameRectF.
     */
    private var photoFramePath: SVGPath? = null

    private val mRenderLock = Any()

    private val FARME_PATH_ID = "lhImageFrame"
    private var frameRectF = RectF()
    /**
     * Every other path, locked because initPhotoFrame refills it and drawPathToBitmap reads it.
     */
    private var paths = ArrayList<SVGPath>()

    /**
     * Placeholder alpha at full sprite alpha, scaled down in drawImage.
     */
    private val mastAlpha = 50
    private var maskPathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var wipeTool = WipeTool(sprite)
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Maps the SVG bitmap's pixel size onto the sprite's outward size; set in initPhotoFrame.
     */
    private val svgBase64Matrix = Matrix()

    private fun getFillContentPath(): String? {
        val fillContent = pSprite.fillContent ?: return null
        // Image content gives null here, so fetchNewFrame and the video branch of createContent
        // only act for video.
        return if (isVideo()) {
            CacheMgr.getResourceCachePath(fillContent.url)
        } else {
            null
        }
    }

    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val frameMatrix = Matrix()

    private fun drawPathToBitmap() {
        val w = sprite.localData.viewbox.width().toInt()
        val h = sprite.localData.viewbox.height().toInt()
        // Android rejects zero-sized bitmaps, so a zero side becomes 1; sizes are truncated, so
        // 199.7 gives 199.
        val bitmap =
            Bitmap.createBitmap(if (w == 0) 1 else w, if (h == 0) 1 else h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        bitmap.eraseColor(Color.TRANSPARENT)
        synchronized(paths) {
            paths.forEach {
                if (!it.isTransparent()) {
                    if (it.strokePaint != null) {
                        // Stroke is drawn before fill, so the fill covers the inner half of the
                        // stroke.
                        canvas.drawPath(it.path, it.strokePaint)
                    }
                    if (it.fillPaint != null) {
                        canvas.drawPath(it.path, it.fillPaint)
                    }
                }
            }
        }
        // drawPhotoFrame reads this key and renders again when the cached bitmap is gone or
        // invalid.
        BitmapCacheManager.putBitmapKey(sprite.url, bitmap)
    }

    fun isVideo(): Boolean {
        val fillContent = pSprite.fillContent
        return fillContent != null && fillContent.fileType == ElementFileType.VIDEO.type
    }

    private fun fetchNewFrame() {
        if (getFillContentPath() != null && isVideo()) {
            // For example a duration of 4000 at progress 0.25 seeks to 1000; a null or recycled
            // result keeps the previous frame.
            val frameTime = duration * drawProgress
            val bitmap = iPreview?.seekToTime(frameTime.toLong())
            if (bitmap != null && !bitmap.isRecycled) {
                imageBitmap = bitmap
            }
        }
    }

    private fun drawImage(canvas: Canvas) {
        val fillContent = pSprite.fillContent
        val imagePath = this.imagePath
        if (fillContent != null && imagePath != null) {
            canvas.save()
            photoFramePath?.let {
                canvas.clipPath(it.path)
            }
            // A zero viewport width is replaced by 1; viewbox 300 over viewport 150 gives 2, so
            // content of 100x80 becomes 200x160.
            val scaleX = pSprite.localData.viewbox.width() / if (pSprite.localData.svgViewPort.width() == 0f) 1f else pSprite.localData.svgViewPort.width()
            // offsets are only scaled when the frame path has bounds
            var wScale = 1f
            var imageWidth = fillContent.width * scaleX
            var imageHeight = fillContent.height * scaleX
            if (!frameRectF.isEmpty) {
                wScale = scaleX
            } else {
                imageWidth = pSprite.outward.width
                imageHeight = pSprite.outward.height
            }
            if (!imageWidth.isNaN() && !imageHeight.isNaN()) {
                val offX = fillContent.offsetX * wScale
                val offY = fillContent.offsetY * wScale
                val cx = pSprite.localData.viewbox.left + pSprite.localData.viewbox.width() / 2
                val cy = pSprite.localData.viewbox.top + pSprite.localData.viewbox.height() / 2
                // Content is centred on the frame bounds, or on the viewbox without them; bounds
                // left 20 and width 100 give 70, so a 200-wide image starts at -30.
                val haloX = if (frameRectF.isEmpty) cx else frameRectF.left + frameRectF.width() / 2
                val haloY = if (frameRectF.isEmpty) cy else frameRectF.top + frameRectF.height() / 2
                val left = haloX - imageWidth / 2
                val top = haloY - imageHeight / 2
                frameMatrix.reset()

                if (fillContent.isVideo()) {
                    synchronized(mRenderLock) {
                        imageBitmap?.let {
                            // Only width sets the scale, so the drawn height follows the bitmap's
                            // own aspect.
                            val scale = imageWidth / (it.width)
                            frameMatrix.postScale(scale, scale)
                            frameMatrix.postTranslate(left + offX, top + offY)
                            // Scale, then move, then rotate around the centre of the target box,
                            // so rotation happens after placement.
                            frameMatrix.postRotate(fillContent.rotation, left + offX + imageWidth / 2, top + offY + imageHeight / 2)
                            paint.alpha =  alpha
                            canvas.drawBitmap(it, frameMatrix, paint)
                        }
                    }
                } else {
                    // Rounded target size is part of the key, so each size is decoded and cached
                    // separately.
                    val cacheKey = imagePath + "_" + imageWidth.roundToInt() + "_" + imageHeight.roundToInt()
                    var frameImage = BitmapCacheManager.getBitmap(cacheKey)
                    if (frameImage == null) {
                        frameImage = ImageUtils.getImageFromPath(imagePath, imageWidth.roundToInt(), imageHeight.roundToInt(),true, true)
                        if (frameImage != null && frameImage.isValidate()) {
                            BitmapCacheManager.putBitmapKey(cacheKey, frameImage)
                        }
                    }
                    if (frameImage != null) {
                        val scale = imageWidth / (frameImage.width)
                        frameMatrix.postScale(scale, scale)
                        frameMatrix.postTranslate(left + offX, top + offY)
                        frameMatrix.postRotate(fillContent.rotation, left + offX + imageWidth / 2, top + offY + imageHeight / 2)
                        paint.alpha =  alpha
                        canvas.drawBitmap(frameImage, frameMatrix, paint)
                    }
                }
            }

            canvas.restore()
        } else {
            photoFramePath?.let {
                // Placeholder alpha follows sprite alpha: 255 gives 50, 128 gives 25.
                val calAlpha = ((alpha * 1.0f / 255) * mastAlpha).toInt()
                maskPathPaint.alpha = calAlpha
                canvas.drawPath(it.path, maskPathPaint)
            }
        }

        val bitmap = pSprite.localData.svgBitmap
        if (bitmap != null && bitmap.isValidate()) {
            canvas.save()
            canvas.drawBitmap(bitmap, svgBase64Matrix, bitmapPaint)
            canvas.restore()
        }
        // Limits the frame overlay drawn next to the viewbox; this clip is not undone before
        // returning.
        canvas.clipRect(sprite.localData.viewbox)
        drawPhotoFrame(canvas)
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        // During the write animation fetchNewFrame is skipped, so a video shows its last fetched
        // frame.
        if (wipeTool.isWriteEnterAnim(drawProgress, renderType)) {
            wipeTool.progress = drawProgress
            wipeTool.drawWipeEffect(canvas, ::drawImage)
            return
        }
        fetchNewFrame()
        drawImage(canvas)
    }

    override fun getResourceUrl(): ArrayList<CacheItem> {
        // Fill content is added so it is cached along with the sprite's own resources.
        val arrayList = super.getResourceUrl()
        pSprite.fillContent?.let {
            if (!it.url.isNullOrBlank()) {
                arrayList.add(CacheItem(it.url))
            }
        }
        return arrayList
    }

    override fun createContent(): Boolean {
        JalvetecLogger.d("call createContent")
        sprite.createContent()
        imagePath = CacheMgr.getResourceCachePath(pSprite.fillContent?.url)
        initPhotoFrame()
        val fillContentPath = getFillContentPath()
        return if (isVideo()) {
            if (fillContentPath != null) {
                // Releases any earlier decoder before opening a new one.
                destroy()
                iPreview = SpriteFrameCachedManager.getDecoder(DecodeType.VIDEO).execSync(fillContentPath)
                duration = (iPreview?.duration ?: 0).toLong()
                fetchNewFrame()
                // Succeeds only with a decoder and a positive duration.
                !(iPreview == null || duration <= 0)
            } else {
                false
            }
        } else {
            // Without fill content the result is true; otherwise the cached file must exist.
            pSprite.fillContent?.let {
                CacheMgr.getResourceCachePath(it.url).isFileExists()
            } ?: true
        }
    }

    override fun isResourceCache(): Boolean {
        var resourceCache = super.isResourceCache()
        pSprite.fillContent?.let {
            // A missing fill content file forces false whatever the base result was.
            resourceCache = if (CacheMgr.getResourceCachePath(it.url).isFileExists()) {
                resourceCache
            } else {
                false
            }
        }
        return resourceCache
    }

    /**
     * 初始化相框数据
     */
    private fun initPhotoFrame() {
        synchronized(paths) {
            // Cleared first so repeated createContent calls do not add paths twice; if several
            // paths carry the frame id, the last one wins.
            paths.clear()
            sprite.localData.paths.forEach {
                if (it.id == FARME_PATH_ID) {
                    photoFramePath = it
                    it.path.computeBounds(frameRectF, false)
                } else {
                    paths.add(it)
                }
            }
        }
        val svgBitmap = pSprite.localData.svgBitmap
        if (svgBitmap != null && svgBitmap.isValidate()) {
            // For example an outward width of 400 over a 200-pixel bitmap scales by 2.
            val scaleX = pSprite.outward.width / svgBitmap.width
            val scaleY = pSprite.outward.height / svgBitmap.height
            JalvetecLogger.d("scaleX $scaleX scaleY $scaleY")
            svgBase64Matrix.setScale(scaleX, scaleY)
        }

        maskPaint.isFilterBitmap = false
        maskPathPaint.color = Color.parseColor("#33000000")
        drawPathToBitmap()
    }

    override fun updatePoint(point: PointF) {
        if (drawProgress < 1 && sprite.enterEffect?.type == "Write") {
            wipeTool.updatePoint(point)
            return
        }
        // Outside the write animation the point is the viewbox centre.
        point.x = sprite.localData.viewbox.width() / 2
        point.y = sprite.localData.viewbox.height() / 2
    }

    private fun drawPhotoFrame(canvas: Canvas) {
        var image = BitmapCacheManager.getBitmap(sprite.url)
        if (image.isValidate().not()) {
            drawPathToBitmap()
            image = BitmapCacheManager.getBitmap(sprite.url)
        }
        image?.let {
            bitmapPaint.alpha = (alpha)
            canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }
    }

    override fun destroy() {
        iPreview?.run {
            // A decoder that is already recycled is not recycled again; the reference is cleared
            // either way.
            if (isRecycled) {
                null
            } else {
                this
            }
        }?.recycle()
        iPreview = null
    }
}
