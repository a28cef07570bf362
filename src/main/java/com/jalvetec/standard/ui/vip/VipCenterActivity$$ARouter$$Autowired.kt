/*
 * Copies launch extras into a VipCenterActivity when ARouter injects it: the selected goods id,
 * the product source and the purchase type, each keeping the activity's current value when the
 * extra is absent.
 */
package com.jalvetec.standard.ui.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 自动生成，生成页面用于解析Intent数据的入口
 * 主要参与 ARouter IOC
 */
public class `VipCenterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: VipCenterActivity = target as VipCenterActivity
        // With no extras bundle the field stays unchanged; with a bundle but no key, getString
        // returns the current value.
        substitute.selectGoodsId = if (substitute.intent.extras == null) substitute.selectGoodsId else substitute.intent.extras!!.getString("select_goods", substitute.selectGoodsId)
        substitute.productFrom = if (substitute.intent.extras == null) substitute.productFrom else substitute.intent.extras!!.getString("PRODUCT_FROM", substitute.productFrom)
        val buyVipType = try {
            substitute.buyVipType
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        substitute.buyVipType = substitute.intent.getIntExtra("buyVipType", buyVipType)
    }
}
