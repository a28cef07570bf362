/*
 * Shows a transparent-background overlay that marks a rectangle on a mask view and places an image
 * just above it. The rectangle comes from the left, top, width and height arguments, and it is
 * applied only after the image has been measured. Tapping the packed view dismisses the dialog.
 */
package com.jalvetec.standard.ui.vip

import android.graphics.RectF
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.databinding.DialogNewUserBinding

class NewUserTipsDialog :BaseBindDialogFragment<DialogNewUserBinding>() {

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setBackgroundRes(R.color.transparent)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Runs after layout so that the image's measured height is known; without it the margin
        // would be computed from a height of zero.
        layout.image.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                arguments?.apply {
                    val width = getInt("width", 0)
                    val left = getInt("left", 0).toFloat()
                    val top = getInt("top", 0).toFloat()
                    val height = getInt("height", 0)
                    layout.maskView.rectF = RectF(left, top, width + left, top + height)

                    // Puts the image's bottom 30dp above the rectangle: with top 500, image height
                    // 120 and 30dp at 90px, the margin is 290.
                    val topMargin = top.toInt() - layout.image.measuredHeight - dip2px(30f)
                    (layout.image.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.topMargin = topMargin
                        layout.image.layoutParams = this
                    }
                }
                // Removed after the first pass because the margin change triggers another layout,
                // which would otherwise apply the margin again.
                layout.image.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layout.packed.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
    }

}
