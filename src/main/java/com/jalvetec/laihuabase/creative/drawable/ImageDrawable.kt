/*
 * Draws a still image sprite from its cached file, decoded through LhBitmapManager at the viewbox
 * size and drawn at the origin with the sprite's alpha. During a write-style entry animation
 * drawing goes through WipeTool, which calls back into drawImage. There is nothing to decode per
 * frame, so preLoad completes at once.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.path.WipeTool
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.isValidate

import io.reactivex.Completable

class ImageDrawable(model: Sprite) : BaseDrawable(model), SpriteRenderer.HandDraw {
    private var mDrawBitmap: Bitmap? = null
    private val filePath: String
        get() = CacheMgr.getFileLocalFilePath(sprite.url)
    private var wipeTool = WipeTool(sprite)
    private val viewBox = sprite.localData.viewbox
    /**
     * Read once at construction, so bitmaps are always requested at the viewbox size the sprite
     * had then.
     */
    private val width = viewBox.width()
    private val height = viewBox.height()
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    override fun draw(renderType: RenderType, canvas: Canvas) {
        if (wipeTool.isWriteEnterAnim(progress, renderType)) {
            wipeTool.progress = progress
            wipeTool.drawWipeEffect(canvas) {
                drawImage(it)
            }
        } else {
            drawImage(canvas)
        }
    }

    override fun createContent(): Boolean {
        if (filePath.isFileExists()) {
            // Requesting the bitmap at viewbox size means drawing needs no canvas scaling; a
            // missing file clears it so the result reports failure.
            mDrawBitmap = LhBitmapManager.getBitmap(filePath, width.toInt(), height.toInt())
        } else {
            mDrawBitmap = null
        }
        return mDrawBitmap.isValidate()
    }

    private fun drawImage(canvas: Canvas) {
        // An invalid bitmap is not drawn; it is fetched again instead, so the image appears from
        // the next draw on.
        if (ImageUtils.isValidateBitmap(mDrawBitmap)) {
            mDrawBitmap?.let {
                bitmapPaint.alpha = alpha
                canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
            }
        } else {
            mDrawBitmap = LhBitmapManager.getBitmap(filePath, width.toInt(), height.toInt())
        }
    }

    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        // No per-progress decoding exists, so loading is already complete.
        return Completable.complete()
    }

    override fun updatePoint(point: PointF) {
        // Wipe tool places the point during the write entry; otherwise it is the viewbox centre,
        // e.g. (100, 50) for 200x100.
        if (progress < 1 && sprite?.enterEffect?.type == ValueOf.ElementsAniType.write) {
            wipeTool.updatePoint(point)
            return
        }
        val width = viewBox.width()
        val height = viewBox.height()
        point.x = width / 2
        point.y = height / 2
    }

    override fun onSourceChange() {
        // Resetting to Init before reloading makes the renderer treat the sprite as not yet
        // loaded.
        renderStatus = SpriteRenderStatus.Init
        tryLoadMaterialResource()
    }
}
