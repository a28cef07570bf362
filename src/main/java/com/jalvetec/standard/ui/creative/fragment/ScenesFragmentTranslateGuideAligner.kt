/*
 * When the guide layout is inflated, sets the guide image's top margin to the anchor's top so the
 * two line up. If the device has a notch and the scene is vertical, the notch margin is added to
 * that offset. The controller argument is not used.
 */
package com.jalvetec.standard.ui.creative.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.android.guide.core.Controller
import com.android.guide.listener.OnLayoutInflatedListener
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication

class ScenesFragmentTranslateGuideAligner(private val anchor: ImageView) : OnLayoutInflatedListener {
    public override fun onLayoutInflated(view: View, controller: Controller) {
        val imageView = view.findViewById<ImageView>(R.id.iv_guide)

        // The cast throws if iv_guide's parent does not give it ConstraintLayout params.
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // 刘海屏竖屏时引导图需额外下移
        val marginTop = if (JalveTecApplication.instance
                        .hasNotch && SceneEntitySetMgr.isVertical()) {
            ValueOf.NotchScreen.MARGIN_TOP
        } else {
            0
        }
        // For example, an anchor top of 120 with no notch gives a top margin of 120.
        layoutParams.topMargin = anchor.top + marginTop
        // Assigning the layout params back makes the view request a new layout, which applies the
        // new margin.
        imageView.layoutParams = layoutParams
    }
}
