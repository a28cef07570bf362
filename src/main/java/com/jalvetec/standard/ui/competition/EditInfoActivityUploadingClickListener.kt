/*
 * Click listener whose tap changes nothing in the screen and only reports the click to tracking.
 */
package com.jalvetec.standard.ui.competition

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object EditInfoActivityUploadingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        //do Nothing
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
