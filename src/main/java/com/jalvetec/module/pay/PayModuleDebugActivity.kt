/*
 * Debug screen for the pay module whose click handlers open pay pages through the router. Most
 * handlers navigate by route path or through the PayRouter helper. The buy-time handler instead
 * fetches a WidgetProvide from the router, asks it for a purchase-time fragment and shows that
 * fragment under the tag buyTime using this activity's fragment manager.
 */
package com.jalvetec.module.pay

import android.os.Bundle
import android.view.View
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.databinding.ActivityPayModuleDebugBinding
import com.jalvetec.xlog.JalvetecLogger

class PayModuleDebugActivity : BaseBindActivity<BasePresenter, ActivityPayModuleDebugBinding>() {
    override fun init(savedInstanceState: Bundle?) {
        JalvetecLogger.i("支付组件调试入口")
    }

    fun clickBuyTime(view: View) {
        // The unchecked cast throws if the /pay/widget route returns null or anything other than a
        // WidgetProvide.
        val fragment = ARouterManager.navigation("/pay/widget") as WidgetProvide
        fragment.getPurchaseTimeFragment("开发测试")
            .show(supportFragmentManager, "buyTime")
    }

    fun clickVip(view: View) {
        // The navigation result is discarded, since only the page launch matters here.
        ARouterManager.navigation<Any>("/pay/vip_center")
    }
    fun clickCoinBuy(view: View) {
        ARouterManager.navigation<Any>("/pay/recharge")
    }
    fun clickVipList(view: View) {
        // The page source marks the list page as opened from this debug entry.
        PayRouter.startKtVipListActivity(pageSource = "模块调试-会员购买页-列表")
    }
}
