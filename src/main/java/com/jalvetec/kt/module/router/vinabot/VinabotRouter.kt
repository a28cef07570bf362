/*
 * Starts vinabot pages through ARouterManager and can return the destination class of the main
 * page. Each start method sends one path from VinabotConstants.Path; only the overload with an Int
 * tab adds an extra.
 */
package com.jalvetec.kt.module.router.vinabot

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.router.core.ARouterManager

object VinabotRouter {

    fun startVinabotOrSelect() {
        SPUtils.getString("vinabot_select_character_id", "xiaohongmao")
        startVianbotIpMainActivity()
    }

    fun startVianbotIpMainActivity() {
        ARouterManager.navigation<Any>(VinabotConstants.Path.VINABOT_IP_MAIN)
    }
    /**
     * Overload that also sends targetTab under TARGET_TAB, for example Tab.ASSETS, which is 3.
     */
    fun startVianbotIpMainActivity(targetTab: Int) {
        ARouterManager.navigation<Any>(VinabotConstants.Path.VINABOT_IP_MAIN, VinabotConstants.Extra.TARGET_TAB to targetTab)
    }

    /**
     * Resolves the main page path through ARouterManager.getDestination and does not navigate, so
     * no page is started here.
     */
    fun getVinabotMainClass(): Class<*> {
        return ARouterManager.getDestination(VinabotConstants.Path.VINABOT_IP_MAIN)
    }

    fun startVinabotChatMainActivity() {
        ARouterManager.navigation<Any>(VinabotConstants.Path.VINABOT_IP_CHAT)
    }

    fun startVinabotChatAccountActivity() {
        ARouterManager.navigation<Any>(VinabotConstants.Path.VINABOT_ACCOUNT)
    }

    fun startIntegralBuyActivity() {
        ARouterManager.navigation<Any>(VinabotConstants.Path.INTEGRAL_BUY)
    }
}
