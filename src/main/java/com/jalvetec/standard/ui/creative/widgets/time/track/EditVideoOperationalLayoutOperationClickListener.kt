/*
 * Click listener for one video operation item: it passes the item's enum to the layout's
 * mOnVideoOperationListener when one is set, then reports the click to Sensors Data tracking.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class EditVideoOperationalLayoutOperationClickListener(
    private val itemBinder: EditVideoOperationalLayoutOperationItemBinder,
    private val t: VideoOperationBean
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        itemBinder.itemSetup.listSetup.layout.mOnVideoOperationListener?.invoke(t.enum)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
