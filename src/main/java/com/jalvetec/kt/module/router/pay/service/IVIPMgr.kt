package com.jalvetec.kt.module.router.pay.service

import androidx.fragment.app.FragmentManager
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig

/**
 * Several methods answer about the current user; only isVIP takes an explicit userId.
 */
interface IVIPMgr {
    /**
     * 根据 userId 判断当前用户是否是vip
     */
    fun isVIP(userId: Long): Boolean

    /**
     * 判断当前用户是否是vip
     */
    fun currentUserVipLevel(): Boolean


    /**
     * 查询指定功能是否可用
     */
    fun getFeatureAvailable(feature: String?): Boolean

    /**
     * 请求指定功能是否可用
     */
    fun requestVIPFeature()

    /**
     * 获取会员到期时间
     */
    fun getVipExpireTime(): Long


    /**
     * 获取VIP最小价格
     */
    fun getMinVIPPrice(): String?

    /**
     * 判断当前功能是否VIP
     *
     * @param feature 要判断的功能 [FEATURE]
     * @param manager fragment manager
     * @param tag 弹框标识，业务方使用
     * @param upStyle 判断arouter是否弹框模式
     * @param hideSystemUI 是否隐藏底部手势条
     * @param config vipinfo
     * @param ok 成功回调
     * @param cancel 取消回调
     */
    fun doActionWithVip(
        feature: String = "",
        manager: FragmentManager,
        tag: String,
        upStyle: Boolean = false,
        hideSystemUI: Boolean = false,
        config: VIPTipsConfig,
        ok: () -> Unit = {},
        cancel: () -> Unit = {}
    )

    /**
     * Takes an Int level type; its meaning is set by the implementation.
     */
    fun registerVipEvent(levelType: Int)

}
