/*
 * Route paths, extra keys and main page tab values for the vinabot module, with every path built
 * from one private prefix.
 */
package com.jalvetec.kt.module.router.vinabot

/**
 * 仅用于供路由使用 对外传递
 */
object VinabotConstants {
    private const val HOST = "/kt_new_vinabot"

    object Path {
        /**
         * 主页
         */
        const val VINABOT_IP_MAIN = "$HOST/vinabot_ip_main"

        /**
         * 聊天
         */
        const val VINABOT_IP_CHAT = "$HOST/vinabot_ip_chat"

        /**
         * vinabot详情
         */
        const val VINABOT_ACCOUNT = "$HOST/vinabot_account"

        /**
         * 购买积分
         */
        const val INTEGRAL_BUY = "$HOST/integral_buy"
    }

    /**
     * TARGET_TAB carries a Tab value; startVianbotIpMainActivity(Int) puts it on the main page
     * route.
     */
    object Extra {
        /**
         * 主页Tab
         */
        const val TARGET_TAB = "extra_target_tab"

        /**
         * 资产类型
         */
        const val TARGET_ASSET_TYPE = "extra_target_asset_type"
    }

    /**
     * Only DEVICE (2) and ASSETS (3) are defined here; other Int values have no named constant.
     */
    object Tab {
        /**
         * 设备
         */
        const val DEVICE: Int = 2

        /**
         * 资产
         */
        const val ASSETS: Int = 3

    }
}
