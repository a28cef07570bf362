/*
 * Handles a tap on a frame-scale row by making it the selected row, storing its pair in the shared
 * mFrameBgBean and passing that bean to onReviewFrameBg.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FrameScaleClickListener(private val binder: FrameScaleItemBinder,
                              private val position: Int,
                              private val pair: Pair<Int, Int>) : View.OnClickListener {

    override fun onClick(view: View) {
        binder.item.adapter.layout.mFrameSelectedPosition = position
        // A full refresh is needed because the previously selected row, whose position is not kept
        // here, must also lose its selected state.
        binder.item.adapter.layout.mFrameScaleAdapter.notifyDataSetChanged()

        binder.item.adapter.layout.mFrameBgBean.pair = pair
        binder.item.adapter.layout.mIVideoOperationReview.onReviewFrameBg(binder.item.adapter.layout.mFrameBgBean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}
