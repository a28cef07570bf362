/*
 * Sends AppsFlyer in-app events and sets the customer user id. The add-to-cart call builds a
 * parameter map of price, currency, product name and a fixed platform tag. It then logs that map
 * through the AppsFlyerLib singleton, but only when KtModuleApp's shell check returns true.
 */
package com.jalvetec.kt.module.base.flyer

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.jalvetec.kt.module.base.app.KtModuleApp

/*
    AppsFlyer 事件上报
 */
object AppsFlyerEventTracker {

    private const val PLATFORM_ANDROID = "vinabot_Android"

    /**
     * 添加到购物车
     *
     * @param context Context for activity that you're calling from.
     * @param price   AFInAppEventParameterName.PRICE
     * @param currency AFInAppEventParameterName.CURRENCY
     * @param goodsName Product name.
     */
    fun trackAddToCart(
        context: Context,
        price: String?,
        currency: String?,
        goodsName: String?
    ) {
        // When the check is false no event is sent at all, while setUserId has no such check.
        if (!KtModuleApp.instance.isVinabotShell()) return
        // LinkedHashMap keeps the parameters in insertion order, and null arguments stay as map
        // values and reach logEvent unchanged.
        val eventValues: MutableMap<String, Any?> = LinkedHashMap()
        eventValues[AFInAppEventParameterName.PRICE] = price
        eventValues[AFInAppEventParameterName.CURRENCY] = currency
        eventValues["goods_name"] = goodsName
        eventValues["platformType"] = PLATFORM_ANDROID
        AppsFlyerLib.getInstance().logEvent(
            context,
            AFInAppEventType.ADD_TO_CART,
            eventValues
        )
    }

    /**
     * 用户id
     */
    fun setUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    private fun isBreak(): Boolean {
        return true
    }
}
