/*
 * Contract a VIP page implements to expose its banners, product origin, source, selected goods id
 * and auto-pay click.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.home.BannerData

interface VipPageInfo {
    fun currentShowBannerData(): BannerData?
    fun currentAllBannerData(): ArrayList<BannerData>?
    fun productFrom(): String
    fun source(): String
    fun onClickAutoPay()
    fun getSelectGoodsId() : String?
}
