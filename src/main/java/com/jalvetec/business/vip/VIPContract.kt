/*
 * Declares view callbacks for two screens: one receives user info, card and promotion banners and
 * redemption text, and the other adds a price-list callback to the base pay view.
 */
package com.jalvetec.business.vip

import com.jalvetec.business.data.BannerData
import com.jalvetec.business.pay.BasePayContract
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity

interface VIPContract {
    interface IVIPCenterView {

        fun showUserInfo()

        fun showCardBanner(cardBanner: List<BannerData>?)

        fun showPromotionsBanner(promotions: java.util.ArrayList<BannerData>?)

        fun showRedemption(redemption: String?)
    }

    interface IPurchaseView : BasePayContract.IBasePayView {

        fun onLoadPriceList(priceList: java.util.ArrayList<VIPLevelEntity>?)
    }
}
