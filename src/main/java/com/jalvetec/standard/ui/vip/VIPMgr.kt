/*
 * Keeps the per-level VIP feature table fetched from the server in a shared singleton and answers
 * VIP and feature checks for the current account. requestVIPFeature fills mFeatureList, which
 * getFeatureAvailable and getMinVIPPrice then read. Until a fetch succeeds the list is empty, so
 * VIP users get every feature and the minimum price is "0". doActionWithVip combines these checks:
 * it runs ok directly for VIP users and, for everyone else, decides only after a tips dialog
 * closes.
 */
package com.jalvetec.standard.ui.vip

import androidx.fragment.app.FragmentManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.pay.VIPFeatureEntity
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.service.FEATURE
import com.jalvetec.kt.module.router.pay.service.IVIPMgr
import com.jalvetec.laihuabase.http.AccountUtils

class VIPMgr private constructor() : IVIPMgr {
    /**
     * Shared by all callers through instance, and replaced as a whole on each successful fetch.
     */
    var mFeatureList = arrayListOf<VIPFeatureEntity>()

    companion object {
        val instance = VIPMgr()
    }

    override fun requestVIPFeature() {
        RetrofitMgr.commonRetrofit
            .create(JalveTecApi.PayApi::class.java)
            .getVipFratureLimit()
            .schedule()
            .callBack({
                if (it.isSuccess()) {
                    // Clears the list before adding so that a repeated fetch replaces entries
                    // instead of duplicating them; a failed response leaves the old list in place.
                    mFeatureList.clear()
                    mFeatureList.addAll(it.data)
                    RxBus.getDefault().send(2053)//更换UI
                }
            }, { it.printStackTrace() })
    }

    override fun getFeatureAvailable(feature: String?): Boolean {
        val userInfo =  AccountRouter.getAccountMgr().getAccountInfo() ?: return false

        if (!isVIP(userInfo.id)) return false
        //mFeatureList为空，表示没接口数据，默认给权限
        if (mFeatureList.isEmpty()) return true

        // The row whose levelType matches the user's decides the result. A level missing from a
        // non-empty table gives false, and so does any feature key not listed below, including
        // null.
        val curVip = mFeatureList.find { it.levelType == userInfo.levelType }
        ?: return false

        when (feature) {
            FEATURE.FEATURE_FONT -> {
                return curVip.payForFont == 1
            }
            FEATURE.FEATURE_MATERIAL -> {
                return curVip.payForMaterial == 1
            }
            FEATURE.FEATURE_MUSCI -> {
                return curVip.payForMusic == 1
            }
            FEATURE.FEATURE_SHARE -> {
                return curVip.individuationShare == 1
            }
            FEATURE.FEATURE_TEMPLATE -> {
                return curVip.payForTemplate == 1
            }
            FEATURE.FEATURE_TRAILER -> {
                return curVip.nonTrailer == 1
            }
            FEATURE.FEATURE_TRANSFER_ANIM -> {
                return curVip.transferAnimation == 1
            }
            FEATURE.FEATURE_WATERMARK -> {
                return curVip.nonWatermark == 1
            }
        }

        return false
    }

    override fun isVIP(userId: Long): Boolean {
        val userInfo =  AccountRouter.getAccountMgr().getAccountInfo() ?: return false
        // Only the logged-in account can be checked; any other id returns false even if that user
        // is a VIP.
        return if (userInfo.id == userId) {
            userInfo.isVIP()
        } else {
            false
        }
    }

    override fun getVipExpireTime(): Long {
        val userInfo =  AccountRouter.getAccountMgr().getAccountInfo()

        return if (userInfo != null && userInfo.id == AccountUtils.userId) {
            // Scales appEndDay by 1000, so 1,600,000,000 becomes 1,600,000,000,000; with no
            // account or a different id the result is 0.
            userInfo.appEndDay * 1000
        } else {
            0
        }
    }

    override fun getMinVIPPrice(): String {
        if (mFeatureList.isEmpty()) return "0"

        // Starts from the first row and keeps the smallest parsed price; prices 30, 18.8 and 25
        // give 18.8, which is passed to getDisplayPrice as "18.8".
        var lowestPrice = mFeatureList[0].price.toFloat()

        for (entity in mFeatureList) {
            if (entity.price.toFloat() <= lowestPrice) {
                lowestPrice = entity.price.toFloat()
            }
        }
        return LhStringUtils.getDisplayPrice("$lowestPrice")
    }

    override fun doActionWithVip(
        feature: String,
        manager: FragmentManager,
        tag: String,
        upStyle: Boolean,
        hideSystemUI: Boolean,
        config: VIPTipsConfig,
        ok: () -> Unit,
        cancel: () -> Unit
    ) {
        if (isVIP(AccountUtils.userId)) {
            if (getFeatureAvailable(feature)) {
                ok()
            } else {
                ToastUtils.show("当前等级不可用")
                cancel()
            }
        } else {
            // Users who are not VIP see the tips dialog. Its callback checks VIP status and the
            // feature again, so ok runs only if the user has become an eligible VIP by the time it
            // fires, and cancel runs in every other case.
            VipTipsDialog.newDialog(config) { _, _ ->
                if (isVIP(AccountUtils.userId)) {
                    if (getFeatureAvailable(feature)) {
                        ok()
                    } else {
                        ToastUtils.show("当前等级不可用")
                        cancel()
                    }
                } else {
                    cancel()
                }
            }
                .setUpStyle(upStyle)
                .hideSystemUI(hideSystemUI)
                .show(manager, tag)
        }
    }

    override fun registerVipEvent(levelType: Int) {
        // Level 0 is reported as an ordinary user and any other level as an app member, in the
        // vip_type super property.
        if (levelType == 0) {
            StatisHelper.registerSuperProperty("vip_type", "普通用户")
        } else {
            StatisHelper.registerSuperProperty("vip_type", "APP会员")
        }
    }

    override fun currentUserVipLevel(): Boolean {
        return isVIP(AccountUtils.userId)
    }
}
