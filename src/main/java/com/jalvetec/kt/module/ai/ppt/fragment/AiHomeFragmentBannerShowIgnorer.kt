/*
 * No-op banner show callback: it takes a banner and its position and ignores both.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.entity.http.home.BannerData

internal object AiHomeFragmentBannerShowIgnorer : (BannerData, Int) -> Unit {

    override fun invoke(banner: BannerData, position: Int) {
    }

}
