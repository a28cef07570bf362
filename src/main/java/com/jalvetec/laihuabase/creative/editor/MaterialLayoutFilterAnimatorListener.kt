package com.jalvetec.laihuabase.creative.editor

import android.animation.Animator

import java.util.concurrent.atomic.AtomicReference

class MaterialLayoutFilterAnimatorListener internal constructor(
  internal val layout: MaterialLayout,
  internal val isCancel: AtomicReference<Boolean?>,
  internal val aniDuration: Float
) : Animator.AnimatorListener {

  /**
   * Notifies the start of the animation.
   *
   * @param animation The started animation.
   */
  override fun onAnimationStart(animation: Animator) {
  }

  /**
   * Notifies the end of the animation.
   *
   * @param animation The animation which reached its end.
   */
  override fun onAnimationEnd(animation: Animator) {
    // Runs only when a filter drawable is present; with none, the end of the animation does
    // nothing further.
    layout.filterDrawable?.let {
      it.tryLoadMaterialResource()
      // The filter animation time is reset before preloading, so the reload starts from zero
      // rather than from a leftover value.
      layout.mFilterAnimationTime = 0
      // Preload errors are printed and swallowed, so a failed preload never reaches the animator
      // that ended.
      it.preLoad(0, staticMode = true, isFromSeek = false)
          .subscribe(MaterialLayoutShowFilterImageAction(this), { it.printStackTrace() })
    }
  }

  /**
   * Notifies the cancellation of the animation.
   *
   * @param animation The animation which was canceled.
   */
  override fun onAnimationCancel(animation: Animator) {
    // Only records the cancellation in the shared reference; onAnimationEnd does not check this
    // flag.
    isCancel.set(true)
  }

  /**
   * Notifies the repetition of the animation.
   *
   * @param animation The animation which was repeated.
   */
  override fun onAnimationRepeat(animation: Animator?) {
  }
}
