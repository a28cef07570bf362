/*
 * Sets up the user testimonial list items. Each item inflates item_user_testimonial, binds the
 * nickname, the text and the face image, and stores its adapter position in the view tag. Each
 * created view gets a click listener that reads that tag and smoothly scrolls the activity's
 * testimonial RecyclerView to that position.
 */
package com.jalvetec.standard.ui.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.vip.VIPCenterPresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class VIPCenterActivityTestimonialItemSetup(private val activity: VIPCenterActivity) :
    (AcrobatMgr<VIPCenterPresenter.UserTestimonialBean>) -> Unit {
    override fun invoke(p1: AcrobatMgr<VIPCenterPresenter.UserTestimonialBean>) {
        p1.itemDSL {
            resId(R.layout.item_user_testimonial)
            showItem { data, position, view ->
                (view.findViewById(R.id.tv_user_testimonial_nickname) as TextView).text = data.nickName
                (view.findViewById(R.id.tv_user_testimonial_text) as TextView).text = data.content
                (view.findViewById(R.id.iv_user_testimonial_face) as ImageView).setImageResource(data.faceResId)
                // The tag is rewritten on each bind, so after a recycled view is bound again, a
                // click on it uses its current position.
                view.tag = position
            }
            onViewCreate { _, view, _ ->
                view.setOnClickListener {
                    val tag = it.tag
                    // Before the first bind the tag is null; the click is still tracked, then a
                    // NullPointerException is thrown.
                    if (tag == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        throw NullPointerException("null cannot be cast to non-null type kotlin.Int")
                    }
                    val index = tag as Int
                    activity.findViewById<RecyclerView>(R.id.rv_vip_center_user_testimonial).smoothScrollToPosition(index)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
