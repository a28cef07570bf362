/*
 * Click handler for a VIP center promotion banner: it opens the banner link with its title through
 * bannerClick, then reports the click to the analytics helper, without passing any banner
 * position.
 */
package com.jalvetec.standard.ui.vip

import android.content.Context
import android.view.View
import com.jalvetec.business.data.BannerData
import com.jalvetec.standard.utils.bannerClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class VIPCenterActivityPromotionClickListener(private val context: Context, private val banner: BannerData) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        bannerClick(context, banner.linkUrl, banner.title)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
