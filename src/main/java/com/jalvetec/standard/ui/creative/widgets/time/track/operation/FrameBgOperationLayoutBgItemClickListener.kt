/*
 * Handles a tap on one background color item. It reaches the owning FrameBgOperationLayout through
 * three outer links, selects this position and redraws the list, then writes the item's color into
 * the shared bean and sends that bean for preview.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class FrameBgOperationLayoutBgItemClickListener(private val itemHolder: FrameBgOperationLayoutGetBgAdapterClosure1x1x1, private val position: Int, private val bean: FrameBgOperationLayout.BgBean) : View.OnClickListener {
    override fun onClick(view: View) {
        itemHolder.outer.outer.outer.mBgSelectedPosition = position
        itemHolder.outer.outer.outer.mBgAdapter.notifyDataSetChanged()
        itemHolder.outer.outer.outer.mFrameBgBean.bgColor = bean.color
        itemHolder.outer.outer.outer.mIVideoOperationReview.onReviewFrameBg(itemHolder.outer.outer.outer.mFrameBgBean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
