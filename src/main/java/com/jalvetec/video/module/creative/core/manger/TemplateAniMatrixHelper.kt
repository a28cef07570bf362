/*
 * Drives two kinds of canvas animation and exposes their current matrices for drawing. The first
 * is a pan from one scene to another; its animator writes progress into mTransBean, and
 * calcTranslateMatrix turns that into a canvas matrix. The second is a two-phase zoom:
 * showChangeAnimation shrinks toward the template centre, and resetChangeMatrix grows back after a
 * pause. Both phases write scale and offsets into mChangeTranBean, which calcChangeMatrix reads.
 * Each animation sets IllustrateMgr's global animating flag while it runs, and callers are
 * expected to call the calc methods each frame.
 */
package com.jalvetec.video.module.creative.core.manger

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator

import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.getIllustrateAnimatorBean
import com.jalvetec.video.module.entity.creative.getIllustrateChangeAniBean
import com.jalvetec.xlog.JalvetecLogger

class TemplateAniMatrixHelper {

  private var mTransAni:ValueAnimator? = null
  private var mChangeAni:ValueAnimator? = null
  private var mResetAni:ValueAnimator? = null
  /**
   * Both flags are set in onAnimationStart and cleared only in the end callbacks.
   */
  private var mIsTransAnimation:Boolean = false
  private var mIsChangeAnimation:Boolean = false
  /**
   * Last animated fraction of the pan, from 0 to 1; it keeps its value after the animation ends.
   */
  private var mCurrTranslateProgress = 0f

  private val mTransBean = getIllustrateAnimatorBean()
  private val mChangeTranBean = getIllustrateChangeAniBean()
  /**
   * Both matrices are reused and returned by the calc methods, so each call overwrites what an
   * earlier caller received.
   */
  private val mChangeMatrix = Matrix()
  private val mCanvasMatrix = Matrix()


  fun startTranslateAnimation(from:Int, to:Int, defaultDuration:Long = 0L, start:()->Unit, end:()->Unit) {
    // If either scene index is unknown, nothing starts and neither callback is invoked.
    val endScene = IllustrateModelMgr.getScene(to)?:return
    val fromScene = IllustrateModelMgr.getScene(from)?:return
    // Any running pan is cancelled before mTransBean is overwritten. On Android, cancel also fires
    // onAnimationEnd, so the previous end callback still runs.
    stopTranslateAnimation()
    mTransAni = ValueAnimator.ofFloat(0f, 1f)
    mTransAni?.run {
      mTransBean.fromMatrix.set(fromScene.localJudgeBean.matrix)
      mTransBean.endMatrix.set(endScene.localJudgeBean.matrix)
      val fromVisuals = IllustrateModelMgr.getGlobalVisuals(from)
      val endVisuals = IllustrateModelMgr.getGlobalVisuals(to)
      // If either visuals lookup is null, the visuals matrices keep the values from the previous
      // pan.
      if(fromVisuals != null && endVisuals != null) {
        mTransBean.fromVisualsMatrix.set(fromVisuals.matrix)
        mTransBean.endVisualsMatrix.set(endVisuals.matrix)
      }
      val fromArr = FloatArray(9)
      val endArr = FloatArray(9)
      mTransBean.fromMatrix.getValues(fromArr)
      mTransBean.endMatrix.getValues(endArr)
      // Matrix values 2 and 5 are the x and y translation components, so these points are the two
      // scenes' offsets.
      val fromPoint = PointF(fromArr[2], fromArr[5])
      val endPoint = PointF(endArr[2], endArr[5])
      var duration = defaultDuration
      if(duration == 0L){
        // A duration of zero means it is derived from the distance between the offsets and the
        // source scene's slot height.
        duration = IllustrateModelMgr.getSceneAnimatorTimeMs(fromPoint, endPoint, fromScene.slots.bounds.height)
      }
      JalvetecLogger.d("开始动画，从${fromPoint.x},${fromPoint.y} 到 ${endPoint.x},${endPoint.y}, 时长 $duration")
      mTransBean.duration = duration
      interpolator = DecelerateInterpolator(1.3f)
      addUpdateListener {
        mCurrTranslateProgress = it.animatedFraction
        mTransBean.progress = mCurrTranslateProgress
      }
      addListener(object : Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) {
          mIsTransAnimation = true
          IllustrateMgr.setIsAnimation(true)
          start.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
          mIsTransAnimation = false
          IllustrateMgr.setIsAnimation(false)
          end.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
          IllustrateMgr.setIsAnimation(false)
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
      })
      this.duration = duration
      this.start()
    }
  }

  fun stopTranslateAnimation():Boolean{
    mTransAni?.run {
      // Returns true only when a running pan was actually cancelled.
      if(isRunning){
        cancel()
        return true
      }
    }
    return false
  }

  fun cancelChangeAnimation() {
    mChangeAni?.run {
      if(isRunning){
        mChangeTranBean.reset()
        cancel()
      }
    }
    mResetAni?.run {
      // isStarted is checked because the reset animator has a 500 ms start delay, during which
      // isRunning is still false.
      if(isStarted){
        mChangeTranBean.reset()
        cancel()
      }
    }
  }

  fun showChangeAnimation(viewBox: Rect, start:()->Unit, end:()->Unit){
    cancelChangeAnimation()
    // Integer half of the scene count, so 5 scenes give index 2; the zoom centres on that scene.
    val mid = IllustrateModelMgr.sceneCount / 2
    val currScene = IllustrateModelMgr.getScene(mid)?:return
    val sceneBox = currScene.slots.bounds.viewBox
    val playRect = IllustrateModelMgr.getTemplateOutward()
    //以当前一半场景的中心点，移动到位于view中心点，并且缩放合适的比例，以此来回
    var scale: Float = Math.min(viewBox.width() / playRect.width(), viewBox.height() / playRect.height())
    if(scale < 0.3f){
      scale = 0.3f
    }
    // Offset that moves the middle scene's centre onto the template's centre.
    val endPoint = PointF((playRect.width() / 2f - sceneBox.centerX()), (playRect.height()/2f - sceneBox.centerY()))
    JalvetecLogger.d("整个场景大小${playRect.width()}x${playRect.height()},缩放为$scale,中心点为${endPoint.x}x${endPoint.y}")
    mChangeAni = ValueAnimator.ofFloat(0f, 1f)
    mChangeAni?.run {
      duration = 1000
      addUpdateListener {
        // Scale falls linearly from 1 to scale while the shift grows from 0. With scale 0.3 and
        // endPoint.x 1000, tx reaches 700 at the end.
        val currScale = 1f - (1f - scale) * it.animatedFraction
        val tx = endPoint.x * (1f - currScale)
        val ty = endPoint.y * (1f - currScale)
        // The offset sign flips depending on whether the current index is at or before the middle
        // scene.
        if(IllustrateMgr.getCurrIndex() >= mid){
          mChangeTranBean.tx = tx
          mChangeTranBean.ty = ty
        }else{
          mChangeTranBean.tx = -tx
          mChangeTranBean.ty = -ty
        }
        mChangeTranBean.scale = currScale
        mChangeTranBean.progress = it.animatedFraction
      }
      addListener(object : Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) {
          mIsChangeAnimation = true
          IllustrateMgr.setIsAnimation(true)
          start.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
          // Finishing the zoom-out starts the zoom-back, so mIsChangeAnimation stays true until
          // that second animator ends.
          resetChangeMatrix(scale, endPoint.x, endPoint.y, mid, end)
        }

        override fun onAnimationCancel(animation: Animator) {
          IllustrateMgr.setIsAnimation(false)
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
      })
      this.duration = 1000
      this.start()
    }
  }

  /**
   * Mirror of the zoom-out: scale rises from scale back to 1, so tx and ty return to 0. It holds
   * for 500 ms first, then invokes end when finished.
   */
  private fun resetChangeMatrix(scale:Float, endX:Float, endY:Float, mid:Int, end:()->Unit){
    val temAni = ValueAnimator.ofFloat(0f, 1f)
    mResetAni = temAni
    temAni?.run {
      addUpdateListener {
        val currScale = scale + (1f - scale) * it.animatedFraction
        val tx = endX * (1f - currScale)
        val ty = endY * (1f - currScale)
        if(IllustrateMgr.getCurrIndex() >= mid){
          mChangeTranBean.tx = tx
          mChangeTranBean.ty = ty
        }else{
          mChangeTranBean.tx = -tx
          mChangeTranBean.ty = -ty
        }
        mChangeTranBean.scale = currScale
        mChangeTranBean.progress = it.animatedFraction
      }
      addListener(object : Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          mIsChangeAnimation = false
          IllustrateMgr.setIsAnimation(false)
          end.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
          IllustrateMgr.setIsAnimation(false)
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
      })
      duration = 1000
      startDelay = 500
      start()
    }
  }

  fun isInTranslateAnimation():Boolean{
    return mIsTransAnimation
  }

  fun isInChangeAnimation():Boolean{
    return mIsChangeAnimation
  }

  fun calcTranslateMatrix(viewBox:RectF):Matrix{
    // Recomputes the shared canvas matrix from the current pan state on each call.
    IllustrateMgr.calcSceneCanvasMatrix(mTransBean, mCanvasMatrix, viewBox)
    return mCanvasMatrix
  }

  fun calcChangeMatrix(viewBox: RectF):Matrix{
    val centerX = viewBox.centerX()
    val centerY = viewBox.centerY()
    // The zoom is applied about the view's centre.
    mChangeTranBean.calcMatrix(mChangeMatrix, centerX, centerY)
    return mChangeMatrix
  }

  fun getTranslateProgress() = mCurrTranslateProgress


}
