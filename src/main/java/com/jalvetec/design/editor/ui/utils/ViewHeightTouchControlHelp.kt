/*
 * Lets a user drag a bar view to resize another view's height inside a ConstraintLayout, then
 * animate it back later. The constructor attaches a touch listener to controlBar. Each move takes
 * the height at touch-down minus the vertical drag distance, clamps it to the min and max, and
 * writes it into the view's ConstraintLayout params. saveInitLayoutParam must run before
 * restoreSaveLayoutParam, which otherwise does nothing. Restoring animates to originHeight when
 * needed, then reapplies the saved height and ratio.
 */
package com.jalvetec.design.editor.ui.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.ext.clamp
import com.jalvetec.xlog.JalvetecLogger

/**
 * 基于ContraintLayout view 通过headBar触发 高度更改
 */
class ViewHeightTouchControlHelp(private val controlBar: View, private val controlView: View) {

  //最小高度
  var minHeight = 0f

  /**
   * Measured height captured by saveInitLayoutParam and used as the target when restoring.
   */
  var originHeight = 0f

  //最大高度
  var maxHeight = 1000f

  private var layoutParamSave: ViewGroup.LayoutParams? = null

  //最大化再缩小时的动画
  private var heightAnimationHelp: HeightAnimationHelp? = null

  /**
   * True once saveInitLayoutParam has stored a copy of the params.
   */
  fun saveParam(): Boolean {
    return layoutParamSave != null
  }

  fun saveInitLayoutParam() {
    val param = controlView.layoutParams
    // The matching subclass copy constructor creates a separate object, so later edits to the live
    // params leave the saved copy unchanged.
    layoutParamSave = when (param) {
      is ConstraintLayout.LayoutParams -> {
        ConstraintLayout.LayoutParams(param)
      }
      is LinearLayout.LayoutParams -> {
        LinearLayout.LayoutParams(param)
      }
      is FrameLayout.LayoutParams -> {
        FrameLayout.LayoutParams(param)
      }
      is RelativeLayout.LayoutParams -> {
        RelativeLayout.LayoutParams(param)
      }
      else -> {
        ViewGroup.LayoutParams(param)
      }
    }
    // measuredHeight is 0 if the view has not been measured yet.
    originHeight = controlView.measuredHeight.toFloat()
  }

  init {
    controlBar.setOnTouchListener(controlBarTouchListener())
  }


  private fun controlBarTouchListener(): View.OnTouchListener {
    return object : View.OnTouchListener {

      private var touchDownY: Float = 0f

      private var originFragmentHeight: Int = 0


      private var mLastDragHeight: Int = -1

      override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Equal bounds leave no room to drag, so the event is not consumed.
        if (minHeight == maxHeight) return false
        if (heightAnimationHelp?.isPlaying() == true) return false
        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            originFragmentHeight = controlView.measuredHeight
            touchDownY = event.rawY
          }
          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
          }
          MotionEvent.ACTION_MOVE -> {
            // Example: touch-down rawY 800 and current 700 give moveLen -100, so a 400 height
            // becomes 500 before clamping. Dragging up makes the view taller.
            val moveLen = event.rawY - touchDownY
            val height = (originFragmentHeight.toFloat() - moveLen).clamp(minHeight, maxHeight)
            // Skipping an unchanged whole-pixel height avoids reassigning params and triggering
            // another layout.
            if (controlView.layoutParams.height == height.toInt()) return true
            // The cast requires the view's parent to be a ConstraintLayout. The ratio is cleared
            // so the explicit height is the one applied.
            controlView.layoutParams =
                (controlView.layoutParams as ConstraintLayout.LayoutParams).apply {
                  mLastDragHeight = this.height
                  this.height = height.toInt()
                  dimensionRatio = null
                  JalvetecLogger.i("更新高度 $height $maxHeight $minHeight ")
                }
          }
        }
        return true
      }
    }
  }

  fun restoreSaveLayoutParam() {
    // When the view is already at originHeight, the params are applied at once. Otherwise they are
    // applied after the animation finishes.
    layoutParamSave?.let { layoutParam ->
      if (originHeight.toInt() == controlView.measuredHeight) {
        restoreLayoutParam(layoutParam)
      } else {
        if (heightAnimationHelp == null) {
          heightAnimationHelp = HeightAnimationHelp()
        }
        heightAnimationHelp?.playHeightChangeAnimation(controlView, controlView.measuredHeight, originHeight.toInt(), {

        }, {
          restoreLayoutParam(layoutParam)
        })
      }
    }
  }

  fun finish() {
    heightAnimationHelp?.release()
  }

  /**
   * Only height and dimensionRatio are copied back onto the live params. The other saved fields
   * are ignored.
   */
  private fun restoreLayoutParam(layoutParam: ViewGroup.LayoutParams) {
    controlView.layoutParams = (controlView.layoutParams as ConstraintLayout.LayoutParams).apply {
      this.height = layoutParam.height
      if (layoutParam is ConstraintLayout.LayoutParams) {
        this.dimensionRatio = layoutParam.dimensionRatio
      }
    }
  }
}
