package com.jalvetec.standard.ui.competition

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object EditInfoActivityShowUploadFailedClosure1x1 : View.OnClickListener {
    override fun onClick(v: View?) {
        //do Nothing
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
