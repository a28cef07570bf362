/*
 * Click handler for a VIP center banner card: it passes the banner title, its list position and a
 * fixed label to BannerData.trackBanner, opens the banner link through bannerClick, then reports
 * the click to the analytics helper.
 */
package com.jalvetec.standard.ui.vip

import android.content.Context
import android.view.View
import com.jalvetec.business.data.BannerData
import com.jalvetec.standard.utils.bannerClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class VIPCenterActivityCardBannerClickListener(private val context: Context, private val banner: BannerData, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        BannerData.trackBanner(banner.title, position, "我的会员Banner")
        bannerClick(context, banner.linkUrl, banner.title)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
