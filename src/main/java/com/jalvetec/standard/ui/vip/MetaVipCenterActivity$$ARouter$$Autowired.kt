/*
 * Copies the "select_goods" string extra from the launching intent into
 * MetaVipCenterActivity.selectGoodsId when ARouter calls inject with that activity, after first
 * fetching a SerializationService.
 */
package com.jalvetec.standard.ui.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MetaVipCenterActivity$$ARouter$$Autowired`: ISyringe {
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MetaVipCenterActivity
        // The current selectGoodsId is kept when there are no extras or no "select_goods" entry.
        substitute.selectGoodsId = substitute.intent.extras?.getString("select_goods", substitute.selectGoodsId)?:substitute.selectGoodsId
    }
    private var serializationService: SerializationService? = null

}
