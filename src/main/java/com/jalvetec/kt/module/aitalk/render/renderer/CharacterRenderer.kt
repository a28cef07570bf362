/*
 * Draws one character sprite onto a canvas according to the render status of its drawable. While
 * loading it draws a translucent rounded placeholder, on failure a grey box, and otherwise the
 * transformed drawable. Each frame copies the sprite's own matrix into a reused scratch matrix,
 * then applies flip and scale adjustments about the centre of the sprite's viewbox. Time changes
 * become a looping draw progress that is passed to the drawable. Loading first calls
 * notifyDataChanged, which checks for changes and also sizes the placeholder, and material
 * resources are reloaded only when that check reports a change.
 */
package com.jalvetec.kt.module.aitalk.render.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderStatus
import com.jalvetec.kt.module.creative.render.renderer.base.BaseRender
import com.jalvetec.kt.module.creative.render.utils.CharacterUtil
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.UUID

class CharacterRenderer(val sprite: Sprite) : BaseRender() {
    private val spriteDrawable = CharacterUtil.getCharacterDrawable(sprite)
    private val mLoadingPaint = Paint()
    /**
     * Set in notifyDataChanged from the sprite's outward width and height. Until that runs it
     * stays zero-sized, so the placeholders draw nothing visible.
     */
    private val mLoadingRectF = RectF()
    /**
     * Scratch matrix that is reset and refilled at the start of every render call, so no matrix is
     * allocated per frame.
     */
    private val tempMatrix = Matrix()

    /**
     * save, concat and restore keep the sprite transform from leaking into later drawing on the
     * shared canvas. The corner radius of 15 is in sprite-local units because it is drawn after
     * concat.
     */
    private fun renderLoading(canvas: Canvas, tempMatrix: Matrix) {
        mLoadingPaint.color = Color.LTGRAY
        mLoadingPaint.alpha = 128
        canvas.save()
        canvas.concat(tempMatrix)
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    private fun renderFailure(canvas: Canvas, tempMatrix: Matrix) {
        mLoadingPaint.alpha = 255
        mLoadingPaint.color = Color.GRAY
        canvas.save()
        canvas.concat(tempMatrix)
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    fun render(canvas: Canvas, timeMs: Int) {
        tempMatrix.reset()
        tempMatrix.set(sprite.createMatrixFormSelf())
        when (spriteDrawable.renderStatus) {
            SpriteRenderStatus.None,
            SpriteRenderStatus.Downloading -> {
                renderLoading(canvas, tempMatrix)
            }
            SpriteRenderStatus.Animating,
            SpriteRenderStatus.Drawing -> {
                innerRender(canvas, tempMatrix)
                // status may have changed while drawing
                if (spriteDrawable.renderStatus == SpriteRenderStatus.Animating) {
                    // A drawable that is still animating after drawing gets the loading overlay on
                    // top of its current frame.
                    renderLoading(canvas, tempMatrix)
                }
            }
            SpriteRenderStatus.Failure -> {
                renderFailure(canvas, tempMatrix)
            }
            else -> {
            }
        }
    }

    val characterDurationMs: Int
        get() = CharacterUtil.getCharacterDurationMs(spriteDrawable)

    private fun innerRender(canvas: Canvas, tempMatrix: Matrix) {
        // The order matters: flip, then the delete scale, then draw, all composed onto the same
        // matrix.
        handleFlip(sprite.localData.rotate, tempMatrix)
        handleScale(tempMatrix)
        // Opacity in the range 0 to 1 is mapped to an alpha of 0 to 255 by truncation. For
        // example, 0.5 becomes 127.
        renderDrawable(tempMatrix, (sprite.outward.opacity * 255).toInt(), canvas)
    }

    /**
     * Mirrors about the viewbox centre as mapped through the current matrix. It un-rotates by
     * rotate, scales by -1 on each flipped axis, then rotates back, so the flip follows the
     * sprite's own axes. For example, isFlipped alone gives sh = -1 and sv = 1.
     */
    private fun handleFlip(rotate: Float, tempMatrix: Matrix) {
        if (!sprite.outward.isFlipped && !sprite.outward.isFlippedVertical) return
        val sh = if (sprite.outward.isFlipped) {
            -1f
        } else {
            1f
        }
        val sv = if (sprite.outward.isFlippedVertical) {
            -1f
        } else {
            1f
        }
        val d = sprite.localData.viewbox
        val c = MatrixUtils.getPointByMatrix(tempMatrix, d.width() / 2, d.height() / 2)
        tempMatrix.postRotate(-rotate, c.x, c.y)
        tempMatrix.postScale(sh, sv, c.x, c.y)
        tempMatrix.postRotate(rotate, c.x, c.y)
    }

    private fun handleScale(tempMatrix: Matrix) {
        // Only when isDelete is set is the sprite scaled by ratio about its mapped centre.
        // Otherwise the matrix is left unchanged.
        if (sprite.localData.isDelete) {
            val d = sprite.localData.viewbox
            val c = MatrixUtils.getPointByMatrix(tempMatrix, d.width() / 2, d.height() / 2)
            tempMatrix.postScale(sprite.localData.ratio, sprite.localData.ratio, c.x, c.y)
        }
    }

    private fun renderDrawable(matrix: Matrix, alpha: Int, canvas: Canvas) {
        // Both save levels are restored in finally blocks, so an exception from draw still returns
        // the canvas to its earlier save depth.
        val saveCount = canvas.save()
        try {
            canvas.concat(matrix)
            spriteDrawable.alpha = alpha
            val count = canvas.save()
            try {
                spriteDrawable.draw(RenderType.Self, canvas)
            } finally {
                canvas.restoreToCount(count)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onDrawProgressChange(progress: Float) {
        spriteDrawable.onDrawProgressChange(progress)
    }

    override fun onTimeChange(timeMs: Int) {
        // Wraps time into the character's cycle. For example, with a 2000 ms duration, 4500 ms
        // gives 500 / 2000 = 0.25.
        val drawProgress = (timeMs % characterDurationMs) * 1.0f / characterDurationMs
        onDrawProgressChange(drawProgress)
    }

    override fun notifyDataChanged(): Boolean {
        // Reads the change flag from the drawable, and loadDrawable uses the returned flag to
        // decide whether to reload resources.
        val isChange = spriteDrawable.hasModify()
        mLoadingRectF.set(0f, 0f, sprite.outward.width.toFloat(), sprite.outward.height.toFloat())
        return isChange
    }

    /**
     * When nothing changed, the stream completes without emitting. Otherwise it merges in a load
     * on the io scheduler that destroys a drawable currently in Drawing, loads materials while
     * reporting progress to the emitter, then emits 100 of 100 under a fresh UUID and completes.
     */
    override fun loadDrawable(): Observable<ProgressInfo> {
        return Observable.create<Boolean> {
            it.onNext(notifyDataChanged())
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .flatMap { needReload ->
                var observable = Observable.create<ProgressInfo> {
                    // An empty stream that completes at once, which is the result when no reload
                    // is needed.
                    it.onComplete()
                }
                if (needReload) {
                    observable = observable.mergeWith(
                        Observable.create<ProgressInfo> { emitter ->
                            if (spriteDrawable.renderStatus == SpriteRenderStatus.Drawing) {
                                spriteDrawable.destroy()
                            }
                            try {
                                spriteDrawable.tryLoadMaterialResource(emitter)
                                emitter.onNext(ProgressInfo(UUID.randomUUID().toString(), 100, 100))
                                emitter.onComplete()
                            } catch (e: Exception) {
                                // Any exception from loading the material resources becomes an
                                // error on this stream instead of being thrown.
                                emitter.onError(e)
                            }
                        }.subscribeOn(Schedulers.io())
                    )
                }
                observable
            }
    }

    override fun getAllResourceDownloadList(): List<Observable<ProgressInfo>> {
        // The single drawable gives exactly one download stream.
        return arrayListOf(spriteDrawable.startDownloadResource())
    }

    override fun isAllResourceCached(): Boolean = spriteDrawable.isResourceCache()

    override fun onDestroy() {
        spriteDrawable.destroy()
    }
}
