/*
 * Click handler for the home floating banner: if a link exists, it stores the banner title on the
 * fragment, reports the click, then routes the link through the fragment's router.
 */
package com.jalvetec.design.home.ui

import com.jalvetec.design.home.bean.BannerBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

internal class DesignHomeFragmentBannerPopClickListener(private val linkUrl:String?, private val fragment: DesignHomeFragment, private val bannerBean: BannerBean): ()->Unit{
    override fun invoke() {
        if (linkUrl.isNullOrEmpty()) return
        fragment.bannerTitle = bannerBean.title
        SensorsTrackUtils.laipicAppBannerPopup("点击", fragment.bannerTitle, "作图", "浮窗")
        with(fragment){
            linkRoute.mapping(linkUrl, "source" to "页面浮窗")
        }
    }
}
