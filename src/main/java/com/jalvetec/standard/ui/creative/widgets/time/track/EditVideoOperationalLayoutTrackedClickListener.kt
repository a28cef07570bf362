/*
 * Shared click listener whose only action is reporting the clicked view to Sensors Data tracking.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

object EditVideoOperationalLayoutTrackedClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
