/*
 * Renders a sprite's Lottie animation into a bitmap the size of the sprite's viewbox and draws
 * that bitmap onto the canvas. createContent must run first: it loads the composition and works
 * out lottieScale, and draw does nothing until the drawable has a composition. On each draw,
 * getLottieBitmap reuses the bitmap stored in LhBitmapManager under the sprite url when scale,
 * progress and alpha are unchanged; otherwise createBitmap renders the frame again. The last*
 * fields hold the values of the most recent render so the next draw can make this check.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable

import java.io.File
import java.io.FileInputStream

import kotlin.math.max
import kotlin.math.roundToInt

class CreativeLottieDrawable(sprite: Sprite) : BaseDrawable(sprite), SpriteRenderer.HandDraw {

    private var localData: SpriteLocalData = sprite.localData

    private var lottieScale = 1f


    private var lottieDrawable: LottieDrawable? = null

    /**
     * Read once from localData at construction; updatePoint reads the viewbox from the sprite
     * again instead of using this field.
     */
    private val viewBox = localData.viewbox

    /**
     * Scale, progress and alpha used for the most recent render; they are written only after a
     * frame is actually drawn.
     */
    private var lastScale = 0f
    private var lastProgress = 0f
    private var lastAlpha = 0
    private var lastBitmap: Bitmap? = null

    /**
     * Does nothing when the cached JSON file is missing, so lottieDrawable stays null and
     * createContent reports failure. A parsed composition is stored on the sprite's local data, so
     * a later call reuses it instead of parsing again. The larger of the two ratios makes the
     * animation cover the whole viewbox. For example, a 200x100 viewbox with 100x100 composition
     * bounds gives max(2, 1) = 2.
     */
    fun initLottieComposition() {
        val jsonPath = CacheMgr.getFileLocalFilePath(sprite.url)
        if (FileTools.exists(jsonPath)) {
            lottieDrawable = LottieDrawable()
            JalvetecLogger.d("initLottieComposition composition is null ?${sprite.localData.lottieComposition == null}")
            val comp = (sprite.localData.lottieComposition ?: run {
                val file = File(jsonPath)
                val res = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(file), null)
                res.value.also {
                    sprite.localData.lottieComposition = it
                }
            })
            comp?.let {
                lottieDrawable?.composition = comp
                lottieScale = max(
                    viewBox.width() / comp.bounds.width(),
                    viewBox.height() / comp.bounds.height()
                )
            }
        }

    }

    private fun getLottieBitmap(): Bitmap? {
        var bitmap = LhBitmapManager.getBitmap(sprite.url)
        // The cached bitmap is reused only while it is this drawable's own last render and scale,
        // progress and alpha all match; any change, a missing entry or another sprite's render of
        // the same url re-renders.
        if (scale != lastScale || progress != lastProgress || alpha != lastAlpha || bitmap == null || bitmap !== lastBitmap) {
            bitmap = createBitmap()
            lastBitmap = bitmap
            if (bitmap != null) {
                LhBitmapManager.putBitmapKey(sprite.url, bitmap)
            }
        }
        return bitmap
    }

    /**
     * Returns null when the viewbox has no area or no LottieDrawable exists.
     */
    private fun createBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        if (viewBox.width() <= 0f || viewBox.height() <= 0f)
            return bitmap
        lottieDrawable?.apply {
            val newBitmap = Bitmap.createBitmap(
                viewBox.width().roundToInt(),
                viewBox.height().roundToInt(),
                Bitmap.Config.ARGB_8888
            )
            bitmap = newBitmap
            val oldCanvas = Canvas(newBitmap)
            oldCanvas.drawColor(Color.TRANSPARENT)
            newBitmap.eraseColor(Color.TRANSPARENT)
            progress = this@CreativeLottieDrawable.progress
            val s = this@CreativeLottieDrawable.scale * lottieScale
            // The drawable is scaled from the top-left by the sprite scale times lottieScale. For
            // example, a composition 100 wide with lottieScale 2 and scale 1.5 gives bounds 300
            // wide; anything beyond the viewbox-sized bitmap is cut off.
            setBounds(0, 0, (composition.bounds.width() * s).toInt(), (composition.bounds.height() * s).toInt())
            // Alpha is applied here, inside the bitmap, which is why draw paints the bitmap with
            // no Paint.
            alpha = this@CreativeLottieDrawable.alpha
            draw(oldCanvas)
            lastScale = this@CreativeLottieDrawable.scale
            lastProgress = this@CreativeLottieDrawable.progress
            lastAlpha = this@CreativeLottieDrawable.alpha
        }
        return bitmap
    }

    /**
     * Completes at once, because the composition is loaded synchronously in createContent.
     */
    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        return Completable.complete()
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        if (lottieDrawable != null && lottieDrawable?.composition != null) {
            val b = getLottieBitmap()
            b?.let {
                canvas.drawBitmap(b, 0f, 0f, null)
            }
        }
    }

    override fun createContent(): Boolean {
        sprite.createContent()
        // Any exception while reading or parsing the file is logged, and the result then depends
        // on whether the drawable got a composition.
        try {
            initLottieComposition()
        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.e("加载Lottie ${sprite.url}失败")
        }
        // True only when initLottieComposition set a composition.
        return lottieDrawable?.composition != null
    }

    /**
     * Puts the point at the viewbox centre; for example, a 200x100 viewbox gives (100, 50).
     */
    override fun updatePoint(point: PointF) {
        val viewBox = sprite.localData.viewbox
        point.x = viewBox.width() / 2
        point.y = viewBox.height() / 2
    }

    override fun onSourceChange() {
        // Resets the render status to Init before reloading the material, so the sprite is treated
        // as not yet loaded.
        renderStatus = SpriteRenderStatus.Init
        tryLoadMaterialResource()
    }


}
