/*
 * Draws a scene's background: a solid color fill first and then, once its resource is ready,
 * either a still image or the current frame of a decoded video, scaled to cover the resolution and
 * centered, with optional blur and zoom, opacity and flip effects. createContent loads the source,
 * either an image bitmap from the resource cache path or a video decoder, and onTimeChange pushes
 * video frames in through setDrawBitmap. render draws each frame, and getDrawBitmap lazily keeps a
 * blurred copy that matches the source size. The effect setup and draw run under mRenderLock, and
 * destroy releases the decoder, the cached image and the blur copy.
 */
package com.jalvetec.kt.module.creative.render.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.base.BaseGlobalDrawable
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderStatus
import com.jalvetec.kt.module.creative.render.renderer.effect.EffectSet
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.imageloader.blur
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.roundToInt

@Suppress("UnnecessaryVariable")
class BackgroundDrawable(
    var background: Background,
    var resolution: Resolution
) : BaseGlobalDrawable() {

    /**
     * Read once at construction, so replaceData does not change it, while path reads
     * background.url each time it is accessed.
     */
    val backgroundUrl: String? = background.url
    /**
     * Mutable ARGB_8888 copy of the source that the blur writes into; it is reused across frames
     * while the source size stays the same.
     */
    private var blurBitmap: Bitmap? = null
    var maxBlurRadius = 0        //允许的最大模糊程度
    /**
     * Blur is only recomputed when the mapped radius differs from this value, so unchanged
     * settings skip the costly blur on every render; a new source bitmap sets it to -1.
     */
    private var currentApplyBlur = 0    //当前使用的模糊程度  用来节省内存分配
    private var showDebug = false
    private var drawBitmap: Bitmap? = null
    private val paint: Paint by lazy { Paint() }
    private var iPreview: IPreview? = null
    private var duration = 0L
    private val matrix = Matrix()
    /**
     * Held around each effect setup and image draw in render, so that the shared bgEffectSet and
     * blur state are not changed halfway through a draw.
     */
    private val mRenderLock = Any()
    private val drawBitmapPaint by lazy { Paint() }

    private val bgEffectSet by lazy { EffectSet() }

    /**
     * The setter keeps drawBitmapPaint in step; drawColorBitmap copies this value onto its own
     * paint on every call.
     */
    var alpha = 255
        set(value) {
            field = value
            drawBitmapPaint.alpha = value
        }

    /**
     * Only swaps the model and resolution; the loaded bitmap and cover matrix keep their old
     * values until the next createContent or setDrawBitmap.
     */
    fun replaceData(background: Background, resolution: Resolution) {
        this.background = background
        this.resolution = resolution
    }

    val path:String
        get() = CacheMgr.getResourceCachePath(background.url)

    /**
     * Truncated, not rounded: 1080.9 gives 1080, whereas createContent rounds the resolution when
     * it requests the bitmap.
     */
    val width
        get() = resolution.width.toInt()

    val height
        get() = resolution.height.toInt()

    /**
     * A null blur counts as 0, which means hasBlur is false and the source is drawn directly.
     */
    private val blur
        get() = background.blur?.toInt() ?: 0

    private fun setDrawBitmap(bitmap: Bitmap?) {
        this.drawBitmap = bitmap
        currentApplyBlur = -1
        // Reset first, so that postScale and postTranslate do not stack on the previous source's
        // transform.
        matrix.reset()
        bitmap.apply {
            if (this != null) {
                // 等比缩放铺满画布并居中
                val scale = max(this@BackgroundDrawable.width * 1f / this.width, this@BackgroundDrawable.height * 1f / this.height)
                matrix.postScale(scale, scale)
                val dx = (this@BackgroundDrawable.width - this.width * scale) / 2
                val dy = (this@BackgroundDrawable.height - this.height * scale) / 2
                matrix.postTranslate(dx, dy)
            }
        }
    }

    /**
     * The color fill is always painted first, so it shows through while loading, under transparent
     * content, or when the type is neither IMG nor VIDEO.
     */
    override fun render(renderTimeMs: Int, progress: Float, canvas: Canvas) {
        background.color.apply {
            if (this != null) {
                drawColorBitmap(this, canvas)
            } else {
                drawColorBitmap("#ffffff", canvas)
            }
        }

        // While the status is Downloading, Animating or None, only the loading rectangle is drawn
        // over the fill.
        when (renderStatus) {
            SpriteRenderStatus.Downloading,
            SpriteRenderStatus.Animating,
            SpriteRenderStatus.None -> renderLoading(canvas)
            else -> {
                when (background.bgType()) {
                    Background.Type.IMG -> drawImageBackground(progress, canvas)
                    Background.Type.VIDEO -> {
                        synchronized(mRenderLock) {
                            bgEffectSet.prepareEffect(canvas)
                            // Inside apply, width and height are those of the frame returned by
                            // getDrawBitmap, which is the blurred copy when blur is set; if there
                            // is no frame yet, no effect parameters are set.
                            getDrawBitmap()?.apply { setEffectParam(bgEffectSet, background, width, height) }
                            bgEffectSet.applyEffect(canvas, drawBitmapPaint, progress)
                            renderImage(canvas)
                            bgEffectSet.endEffect(canvas)
                        }
                    }
                    else -> {}
                }
            }
        }


    }

    private fun drawColorBitmap(colorStr: String, canvas: Canvas) {
        // Color.WHITE is passed as the fallback for the parse.
        val color = parseColor(colorStr, Color.WHITE)
        paint.apply {
            style = Paint.Style.FILL
            this.color = color
            alpha = this@BackgroundDrawable.alpha
        }
        // The fill covers the full float resolution, not the screen-sized loading rectangle.
        canvas.drawRect(0f, 0f, resolution.width, resolution.height, paint)
    }

    /**
     * Does nothing until a valid bitmap exists; effect parameters use the source bitmap's size,
     * not the canvas resolution.
     */
    private fun drawImageBackground(progress: Float, canvas: Canvas) {
        val drawBitmap = this.drawBitmap
        if (drawBitmap == null || !drawBitmap.isValidate()) {
            return
        }
        synchronized(mRenderLock) {
            setEffectParam(bgEffectSet, background, drawBitmap.width, drawBitmap.height)
            bgEffectSet.prepareEffect(canvas)
            bgEffectSet.applyEffect(canvas, drawBitmapPaint, progress)
            renderImage(canvas)
            bgEffectSet.endEffect(canvas)
        }


    }

    /**
     * Goes through getDrawBitmap, so blur is applied here, and recycled bitmaps are skipped
     * instead of drawn.
     */
    private fun renderImage(canvas: Canvas) {
        getDrawBitmap()?.apply {
            if (!this.isRecycled) {
                canvas.save()
                canvas.drawBitmap(this, matrix, drawBitmapPaint)
                canvas.restore()
            }
        }

    }

    /**
     * 获取最终绘制的图
     * 1.如果存在模糊   内存中会同时存在全局唯一的模糊图和原图  而模糊图的大小会随着素材的分辨率来创建
     */
    private fun getDrawBitmap(): Bitmap? {
        // Returns null before any source has been set, which makes renderImage and the VIDEO
        // branch draw nothing.
        val drawBitmap = this.drawBitmap ?: return null
        if (hasBlur()) {
            blurBitmap.apply {
                if (this == null) {
                    // Every new source resets currentApplyBlur, so a new copy, first or after a size
                    // change, is blurred below.
                    blurBitmap = drawBitmap.copy(Bitmap.Config.ARGB_8888, true)
                } else if (this.width != drawBitmap.width || this.height != drawBitmap.height) {
                    // A source of a different size, such as a video frame at a new resolution,
                    // replaces the copy, because the blur writes into a buffer of the source's
                    // dimensions.
                    ImageUtils.recycle(this)
                    blurBitmap = drawBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    if (showDebug) {
                        JalvetecLogger.i("创建了新的bitmap  ${this.width}*${this.height} ")
                    }
                }
            }
            // Blur is stored on a 0–100 scale and mapped onto 0..maxBlurRadius before it is
            // compared and applied.
            val applyBlur = blur.mapValue(0, 100, 0, maxBlurRadius)
            if (applyBlur != currentApplyBlur) {
                val time = System.currentTimeMillis()
                blurBitmap?.apply {
                    // The blur reads from the untouched source and writes into the copy, so the
                    // original stays sharp for a later change of radius.
                    blur(drawBitmap, applyBlur, false, this)
                    currentApplyBlur = applyBlur
                }
                val time2 = System.currentTimeMillis()
                if (showDebug) {
                    JalvetecLogger.i("模糊图片耗时:${applyBlur}  ${(time2 - time)}ms   ")
                }
            }
            return blurBitmap
        } else {
            return drawBitmap
        }
    }

    private fun hasBlur() = blur != 0

    /**
     * The loading rectangle uses the screen size, not the resolution.
     */
    private fun initPaint() {
        mLoadingPaint.color = Color.GRAY
        mLoadingRectF.set(0f, 0f, ViewUtils.getScreenWidth().toFloat(), ViewUtils.getScreenHeight().toFloat())
    }

    /**
     * Returns true when there is no URL, since a background with only a color has nothing to load.
     * A VIDEO succeeds only with a decoder and a positive duration. An image succeeds only when
     * its cached file exists and decodes to a valid bitmap at the rounded resolution.
     */
    public override fun createContent(): Boolean {
        initPaint()
        background.url.apply {
            if (isNullOrBlank()) {
                return true
            }
        }
        if (background.bgType() == Background.Type.VIDEO) {
            try {
                // Releases any previous decoder and blur copy before a new decoder is opened.
                destroy()
                iPreview =
                    SpriteFrameCachedManager.getDecoder(DecodeType.VIDEO_BACKGROUND).execSync(path)
                duration = iPreview?.duration?.toLong() ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return iPreview != null && duration > 0
        } else {
            val hasFile = path.isFileExists()
            if (hasFile) {
                val bitmap =
                    BitmapCacheManager.getBitmap(path, resolution.width.roundToInt(), resolution.height.roundToInt())
                setDrawBitmap(bitmap)
                return bitmap.isValidate()
            } else {
                return false
            }
        }
    }

    /**
     * Yields one cache item for a non-blank URL, otherwise an empty list, so that a color-only
     * background requests no download.
     */
    override fun getResourceUrl(): ArrayList<CacheItem> {
        val bgUrl = background.url
        if (bgUrl != null) {
            JalvetecLogger.d("背景图片URL $bgUrl")
            if (bgUrl.isNotBlank()) {
                return arrayListOf(CacheItem(bgUrl))
            }
        }
        return arrayListOf()
    }

    override fun renderLoading(canvas: Canvas) {
        canvas.save()
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    /**
     * Rebuilds the effect chain from scratch on each call: a zoom for type "zoom", an alpha effect
     * when opacity is set, and always a flip centered on the given size.
     */
    private fun setEffectParam(effectSet: EffectSet, background: Background, bgWidth:Int, bgHeight:Int) {
        effectSet.reset()
        val effect = background.effect
        if (effect != null) {
            when (effect.type) {
                "zoom" -> {
                    effectSet.startScaleEffect()
                        .apply {
                            scaleStart = effect.zoomStartScale
                            scaleEnd = effect.zoomEndScale
                            this.bgWidth = bgWidth
                            this.bgHeight = bgHeight
                        }
                }
                else -> {}
            }
        }
        background.opacity?.let { opacity ->
            effectSet.startAlphaEffect()
                .apply {
                    alpha = opacity
                }
        }
        effectSet.startFlipEffect()
            .apply {
                centerX = bgWidth/2f
                centerY = bgHeight/2f
                flipHorizontal = background.isFlipHorizontal()
                flipVertical = background.isFlipVertical()
            }
    }


    fun onTimeChange(sceneTime: Int) {
        if (duration == -1L) {
            return
        }

        if (background.bgType() == Background.Type.VIDEO) {
            iPreview?.apply {
                // Loops the video: with a duration of 4000 and a sceneTime of 9500 it seeks to
                // 1500. A null or recycled frame is ignored and the previous one stays.
                val bitmap = seekToTime((sceneTime % duration).toLong())
                if (bitmap != null && !bitmap.isRecycled) {
                    setDrawBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Clears the decoder, the cached image entry and the blur copy; drawBitmap itself still points
     * at the last source.
     */
    override fun destroy() {
        iPreview?.apply {
            if (!isRecycled) {
                recycle()
            }
        }
        iPreview = null

        if (background.bgType() == Background.Type.IMG) {
            BitmapCacheManager.removeBitmap(path)
        }

        ImageUtils.recycle(blurBitmap)
        blurBitmap = null
    }


}
