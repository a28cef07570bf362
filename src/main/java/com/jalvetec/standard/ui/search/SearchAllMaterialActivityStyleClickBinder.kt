/*
 * Attaches a click listener to each created style row. On click it reads the StyleData from the
 * tag set by SearchAllMaterialActivityStyleBinder and passes it to activity.handleStyleShow, then
 * reports the click to SensorsDataAutoTrackHelper.
 */
package com.jalvetec.standard.ui.search

import android.view.View
import android.view.ViewGroup
import com.jalvetec.business.data.StyleData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SearchAllMaterialActivityStyleClickBinder(private val activity: SearchAllMaterialActivity) :
    Function3<ViewGroup, View, AcrobatAdapter.AcroViewHolder<StyleData>, Unit> {
    override fun invoke(parent: ViewGroup, itemView: View, holder: AcrobatAdapter.AcroViewHolder<StyleData>) {
        itemView.setOnClickListener { clickedView ->
            val data = clickedView.tag as StyleData
            activity.handleStyleShow(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
        }
    }
}
