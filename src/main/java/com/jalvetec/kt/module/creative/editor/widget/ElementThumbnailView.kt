/*
 * Draws a sprite thumbnail. setElement starts an Rx chain that builds or reuses a SpriteRenderer
 * off the main thread and loads its drawable. On the main thread it then swaps in the renderer,
 * commits the sprite, refits the matrix and redraws. The view tag carries the pending sprite from
 * subscription to completion. disposable holds the one in-flight load, which is cancelled by a new
 * load or on detach.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderer
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.min

@Deprecated("这样实现并不是很好，内部持有了一个render，重复浪费了")
class ElementThumbnailView : View {

  /**
   * Read on an io thread in updateRenderer and replaced on the main thread.
   */
  @Volatile
  private var spriteRenderer: SpriteRenderer? = null
  var drawableMatrix = Matrix()
  /**
   * Sent to the renderer once its drawable has loaded and again on every draw.
   */
  var drawableProgress = 0.5f
  /**
   * Set only when a load completes, so it trails setElement by at least the one-second delay.
   */
  var mSprite: Sprite? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    calDrawableMatrix()
  }

  // Scale the sprite's viewbox to fit the view and center it
  private fun calDrawableMatrix() {
    // With no sprite the matrix stays identity.
    drawableMatrix.reset()
    mSprite?.let {
      val imageOriginWidth = it.localData.viewbox.width()
      val imageOriginHeight = it.localData.viewbox.height()
      val scaleWidth = width / imageOriginWidth
      val scaleHeight = height / imageOriginHeight
      // Example: a 200x100 view and a 50x50 viewbox give scales 4 and 2, so scale is 2; the
      // 100x100 result leaves 100 px spare horizontally, so dx is 50 and dy is 0.
      val scale = min(scaleWidth, scaleHeight)
      val translateX = width - imageOriginWidth * scale
      val translateY = height - imageOriginHeight * scale
      val dx = translateX / 2
      val dy = translateY / 2
      // Scaling comes before translation, so dx and dy stay in view pixels.
      drawableMatrix.postScale(scale, scale)
      drawableMatrix.postTranslate(dx, dy)
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    mSprite?.let { sprite ->
      val alpha = (sprite.outward.opacity * 255).toInt()
      canvas.drawColor(Color.parseColor("#F9F9F9"))
      spriteRenderer?.renderDrawable(drawableProgress, drawableMatrix, alpha,
          canvas, RenderType.Stay)
    }
  }

  fun setElement(sprite: Sprite,
      resolution: Resolution,
      force: Boolean = false) {
    // Same sprite without force keeps the current thumbnail.
    if (mSprite == sprite && !force) return
    load(sprite, resolution, force)
  }

  private fun load(sprite: Sprite,
      resolution: Resolution,
      force: Boolean) {
    // Cancelling the earlier load keeps its completion from committing a stale sprite or tag.
    disposable?.let {
      if (it.isDisposed.not()) {
        it.dispose()
        disposable = null
      }
    }
    disposable = updateRenderer(sprite, resolution, force, drawableProgress)
        .delay(1,TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe {
          // Set when the chain subscribes and read back in doOnComplete below.
          tag = sprite
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete {
          // Runs after the inner doOnComplete in updateRenderer, so the renderer is already
          // swapped before the sprite is committed.
          mSprite = tag as Sprite
          calDrawableMatrix()
          invalidate()
        }.subscribe({}, { it.printStackTrace() })
  }

  private var disposable: Disposable? = null


  private fun updateRenderer(sprite: Sprite,
      resolution: Resolution,
      force: Boolean, progress: Float = 0f): Observable<ProgressInfo> {
    return Observable.create<SpriteRenderer> {
      val current = spriteRenderer
      // The current renderer is reused only when one exists, the sprite is not text, it equals the
      // committed sprite, and force is false.
      val render = if (current == null || sprite is TextSprite ||
          this.mSprite != sprite || force) {
        // The new renderer is built here; the old one is destroyed on the main thread when it is replaced.
        SpriteRenderer(sprite, resolution)
      } else current
      if (sprite is TextSprite) {
        render.setElementTextSpriteBlack()
      }
      it.onNext(render)
      it.onComplete()
    }
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .flatMap { render ->
          render.loadDrawable()
              .doOnComplete { render.onDrawProgressChange(progress) }
              .observeOn(AndroidSchedulers.mainThread())
              .doOnComplete {
                // The old renderer is destroyed only when a different one replaces it; a reused
                // renderer is left intact.
                if (render !== spriteRenderer) {
                  spriteRenderer?.onDestroy()
                  spriteRenderer = render
                }
              }
        }
  }


  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Only the pending load is cancelled; mSprite and the renderer are kept.
    disposable?.dispose()
    disposable = null
  }

}
