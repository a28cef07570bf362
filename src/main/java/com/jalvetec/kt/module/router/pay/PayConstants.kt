/*
 * Holds the route strings and intent extra keys and values that pay screens and services are
 * opened with, all built from one private "/pay" prefix. Each nested object groups a route with
 * the extra keys its target reads. PayRouter passes these same strings to the router, so any
 * change here must match the page that registers or reads them.
 */
package com.jalvetec.kt.module.router.pay

object PayConstants {
    /**
     * Every route below is joined to this prefix at compile time, so changing it moves all routes
     * together.
     */
    private const val PATH = "/pay"

    //模板购买
    const val TEMPLATE_BUY = "$PATH/template_buy"

    /**
     * 精品课
     */
    object LessonsBuy {
        /**
         * Qualified with PayConstants because this object's own PATH would otherwise shadow the
         * outer one; the result is "/pay/lessons_buy".
         */
        const val PATH = "${PayConstants.PATH}/lessons_buy"
        /**
         * PayRouter.startLessonsBuyActivity writes the data and source extras under exactly these
         * keys, so the target page must read them under the same keys.
         */
        const val EXTRA_DATA = "data"
        const val EXTRA_SOURCE = "source"
    }

    /**
     * 社群活动
     */
    object ActivitiesBuy {
        const val PATH = "${PayConstants.PATH}/activities_buy"
        const val EXTRA_COLLEGE_DATA = "college_data"
    }

    object Widget {
        /**
         * These routes resolve to service objects that PayRouter casts to provider interfaces, not
         * to pages.
         */
        const val PURCHASE_WIDGET = "${PayConstants.PATH}/widget"
        const val BALANCE_HELPER = "${PayConstants.PATH}/balance"
        const val VINABOT_HELPER = "${PayConstants.PATH}/vinabot"
    }

    object Purchase {
        const val PURCHASE_ACTIVITY = "${PayConstants.PATH}/purchaseActivity"
        const val PURCHASE_ACTIVITY_PARAM_SEL_ID = "selectId"
        const val PURCHASE_TIME_FRAGMENT = "${PayConstants.PATH}/purchaseTimeFragment"
    }

    object History {
        const val WALLET_HISTORY = "${PayConstants.PATH}/WALLET_HISTORY"
        const val WALLET_HISTORY_PARAM = "viewType"
        const val WALLET_HISTORY_PARAM_BUY = 0//购买记录
        const val WALLET_HISTORY_PARAM_PURCHASE = 7//充值退款记录
    }

    //vip购买
    object VipCenter {
        const val VIP_CENTER = "${PayConstants.PATH}/vip_center"
        const val VIP_LIST = "${PayConstants.PATH}/vip_list"
        /**
         * PayRouter passes one of the VIP_BUY_TYPE_* ints under this key, for example 1 from
         * startDigitalVipCenterActivity.
         */
        const val KEY_BUY_VIP_TYPE = "buyVipType"
        const val VIP_BUY_TYPE_DIGITAL = 1
        const val VIP_BUY_TYPE_KT = 2
        const val VIP_BUY_TYPE_AI = 3
        const val KEY_SELECT_GOODS = "select_goods"//选中的商品
        /**
         * The text values from here down carry no route prefix; they are labels, not paths.
         */
        const val VIP_MINE_OPEN_VIP = "我的-开通会员"
        const val VIP_MINE_COUPON = "优惠券"
        const val VIP_AI_TO_AUDIO = "动画AI配音"
        const val VIP_AUTO_SUBTITLE = "字幕识别"
        const val VIP_EDITOR_DUB_SUBTITLE = "动画自动字幕"
        const val VIP_EDITOR_USE_MUSIC = "动画VIP音乐"
        const val VIP_EDITOR_USE_TRANSLATE = "动画VIP转场"
        const val VIP_ONE_EDIT_PIC = "动画一键抠图"
        const val VIP_AI_PLAY = "AI播报"
        const val VIP_AI_TALK = "AI对话"
        const val VIP_AI_TALKING_PHOTO = "照片数字人"
        const val VIP_EDITOR_USE_MATERIAL = "动画VIP素材"
        const val VIP_ADD_SCENE_TIME = "动画场景时长"
        const val VIP_AI_PPT = "AIPPT"
        const val VIP_TEMPLATE_CENTER = "动画模板中心VIP"
        const val VIP_TEMPLATE_PREVIEW = "动画模板预览VIP"
        const val VIP_EDITOR_PUBLISH_REMOVE_WATERMARK = "动画导出去水印"
        const val VIP_EDITOR_PUBLISH_HIGH_DEFINITION = "动画导出高画质"
        const val VIP_NEW_VIP_PAGE = "新付费入口6.5.4"
    }

    object Coupon {
        const val MINE_COUPON = "${PayConstants.PATH}/MineCouponActivity"//我的优惠券
        const val COUPON_CENTER = "${PayConstants.PATH}/CouponCenterActivity"//优惠券中心
        const val REDEMPTION_CODE = "${PayConstants.PATH}/RedemptionCodeDialogFragment"//兑换码兑换页面
        const val COUPON_USE_DIALOG = "${PayConstants.PATH}/CouponListDialog"//使用优惠券页面
        /**
         * Unlike the other Coupon entries, this is a result key and not a route.
         */
        const val REDEMPTION_RESULT_KEY = "RedemptionCodeDialogFragmentResult"//兑换结果回调
    }

    object Recharge {
        const val RECHARGE = "${PayConstants.PATH}/recharge"
        const val RECHARGE_TIME = "${PayConstants.PATH}/rechargeTime"
    }
}
