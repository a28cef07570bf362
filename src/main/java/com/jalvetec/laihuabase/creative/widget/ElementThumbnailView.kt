/*
 * Previews one Sprite. setElement preloads the sprite's frame at drawableProgress through a
 * SpriteRenderer on an IO thread. Only when that finishes, on the main thread, does mSprite
 * change, the fit matrix get recomputed and the view redraw. onDraw paints a gray background, then
 * the frame through that matrix.
 */
package com.jalvetec.laihuabase.creative.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.android.laihuabase.R
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ElementThumbnailView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mSprite: Sprite? = null
    var drawableMatrix = Matrix()
    var drawableProgress = 0.5f
    private var spriteRenderer: SpriteRenderer? = null
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calDrawableMatrix()
    }

    /**
     * Fits the viewbox inside the view, keeping its aspect ratio, and centres it. A 200x100 view
     * with a 100x100 viewbox gets scale 1 and a 50 px shift right. With no sprite the matrix stays
     * identity.
     */
    private fun calDrawableMatrix() {
        drawableMatrix.reset()
        val sprite = mSprite ?: return
        val vpWidth = sprite.localData.viewbox.width()
        val vpHeight = sprite.localData.viewbox.height()
        val scale = minOf(width / vpWidth, height / vpHeight)
        val dx = width - vpWidth * scale
        val dy = (height - vpHeight * scale) / 2f
        drawableMatrix.postScale(scale, scale)
        drawableMatrix.postTranslate(dx / 2, dy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sprite = mSprite ?: return
        // Opacity is mapped onto 0-255, so 0.5 gives 127.
        val alpha = (sprite.outward.opacity * 255).toInt()
        canvas.drawColor(ContextCompat.getColor(Utils.getApplication(), R.color.colorGray))
        spriteRenderer?.renderDrawable(drawableProgress, drawableMatrix, alpha, canvas, RenderType.Stay)
    }

    fun setElement(sprite: Sprite) {
        // mSprite only changes after a load finishes, so repeating a call while a load is running
        // starts another load.
        if (mSprite == sprite) return
        load(sprite)
    }

    private var disposable: Disposable? = null
    private fun load(sprite: Sprite) {
        // Cancelling the pending load stops its completion from setting a stale sprite.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                disposable = null
            }
        }
        // updateRenderer runs on the calling thread. Only the returned preload is subscribed on
        // the IO scheduler.
        disposable = updateRenderer(sprite, drawableProgress)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    tag = sprite
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mSprite = tag as Sprite
                    calDrawableMatrix()
                    invalidate()
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Recreates the renderer when needed and preloads the frame at the given progress.
     */
    private fun updateRenderer(sprite: Sprite, progress: Float = 0f, staticMode: Boolean = true, callback: (() -> Unit)? = null): Completable {
        // This compares against the previous mSprite, so a different sprite or any TextSprite gets
        // a fresh renderer after the old one is released.
        if (spriteRenderer == null || sprite is TextSprite || mSprite != sprite) {
            spriteRenderer?.release()
            spriteRenderer = SpriteRenderer(sprite)
        }
        spriteRenderer!!.updateInfo()
        return spriteRenderer!!.preLoad(progress, staticMode)
    }
}
