/*
 * Wraps ARouterManager and ARouterNavigation calls so callers can open pay pages or obtain pay
 * objects through the route strings in PayConstants, with extras given as key-to-value pairs. The
 * methods fall into three kinds. Service getters and fragment factories cast what navigation
 * returns. Plain launches optionally carry an Activity and request code pair. Result launches
 * register a callback through navigationForResult. Every VIP center method targets the same
 * VIP_CENTER route and differs only in the buy type value, the select_goods extra and whether a
 * callback is attached.
 */
package com.jalvetec.kt.module.router.pay

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.kt.module.router.pay.coupon.CouponView
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.GoodsApplicable
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.VinabotPayProvider
import com.jalvetec.kt.module.router.pay.service.WidgetProvide

object PayRouter {
    /**
     * The route must resolve to an object implementing WidgetProvide; if it returns null or
     * another type, the as cast throws instead of returning.
     */
    fun getWidgetProvide(): WidgetProvide {
        return ARouterManager.navigation(PayConstants.Widget.PURCHASE_WIDGET) as WidgetProvide
    }

    fun getBalanceProvider(): BalanceProvider {
        return ARouterManager.navigation(PayConstants.Widget.BALANCE_HELPER) as BalanceProvider
    }

    fun getVinabotProvider() : VinabotPayProvider {
        return ARouterManager.navigation(PayConstants.Widget.VINABOT_HELPER) as VinabotPayProvider
    }

    fun startTemplateBuyActivity(
        activity: Activity,
        data: TemplateData,
        cb: (Boolean, Intent?) -> Unit
    ) {
        // The extra key "template_buy_data" is a literal that appears nowhere in PayConstants, so
        // the template buy page must read exactly this key; cb receives the result flag and the
        // returned Intent.
        ARouterManager.navigationForResult(
            activity,
            PayConstants.TEMPLATE_BUY,
            "template_buy_data" to data,
            activityResult = cb
        )
    }

    fun startActivitiesBuyActivity(
        collegeItemData: CollegeItemData,
        requestPair: Pair<Activity, Int>? = null
    ) {
        // When requestPair is null, both activity and requestCode are passed as null; when it is
        // set, the activity and code always travel together from the same pair.
        ARouterManager.navigation<Any>(
            PayConstants.ActivitiesBuy.PATH,
            PayConstants.ActivitiesBuy.EXTRA_COLLEGE_DATA to collegeItemData,
            activity = requestPair?.first, requestCode = requestPair?.second
        )
    }

    /**
     * @param data 精品课数据
     * @param source 来源
     */
    fun startLessonsBuyActivity(
        data: LessonsIntroductionData,
        source: String,
        requestPair: Pair<Activity, Int>? = null
    ) {
        ARouterManager.navigation<Any>(
            PayConstants.LessonsBuy.PATH,
            PayConstants.LessonsBuy.EXTRA_DATA to data,
            PayConstants.LessonsBuy.EXTRA_SOURCE to source,
            activity = requestPair?.first, requestCode = requestPair?.second
        )
    }


    /**
     * 打开KT会员页面，并回调购买结果
     */
    fun startKtVipCenterActivityForResult(
        fragmentActivity: Activity,
        productFrom: String = "动画创作",
        pageSource: String? = null,
        activityResult: (ok: Boolean, intent: Intent?) -> Unit
    ) {
        // Builds the navigation with the route and extras first, then navigationForResult ties
        // activityResult to fragmentActivity; pageSource is passed as-is under "source" even when
        // it is null, and the buy type is fixed at 2.
        ARouterNavigation(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_KT,
        )
            .navigationForResult(fragmentActivity, activityResult)
    }

    /**
     * 打开KT会员页面
     */
    fun startKtVipCenterActivity(
        fragmentActivity: Activity,
        productFrom: String = "动画创作",
        pageSource: String? = null,
        activityResult: (ok: Boolean, intent: Intent?) -> Unit
    ) {
        // Sends the same route, extras and callback as startKtVipCenterActivityForResult, so the
        // result also reaches activityResult.
        ARouterNavigation(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_KT
        )
            .navigationForResult(fragmentActivity, activityResult)
    }

    /**
     * 打开KT会员页面 默认选中会员类型
     */
    fun startKtVipCenterActivityForResultDefaultSelect(
        fragmentActivity: Activity,
        productFrom: String = "动画创作",
        pageSource: String? = null,
        buyVipType: Int,
        activityResult: (ok: Boolean, intent: Intent?) -> Unit
    ) {
        // buyVipType is passed through unchecked; for example, 3 (VIP_BUY_TYPE_AI) arrives at the
        // page under "buyVipType" with no check on its value.
        ARouterNavigation(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to buyVipType
        )
            .navigationForResult(fragmentActivity, activityResult)
    }

    /**
     * This overload takes no Activity or callback and is told apart from the callback version only
     * by its parameters; the value returned by navigation<Any> is discarded, and selectGoods is
     * added under "select_goods".
     */
    fun startKtVipCenterActivity(
        productFrom: String = "动画创作",
        pageSource: String? = null,
        selectGoods: String? = null
    ) {
        ARouterManager.navigation<Any>(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_SELECT_GOODS to selectGoods,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_KT
        )
    }

    fun startKtVipListActivity(
        productFrom: String = "动画创作",
        pageSource: String? = null,
        selectGoods: String? = null
    ) {
        // Same extras as the overload above, but it opens the VIP_LIST route instead of
        // VIP_CENTER.
        ARouterManager.navigation<Any>(
            PayConstants.VipCenter.VIP_LIST,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_SELECT_GOODS to selectGoods,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_KT
        )
    }

    fun startDigitalVipCenterActivity(
        productFrom: String = "动画创作",
        pageSource: String? = null,
        selectGoods: String? = null
    ) {
        // Differs from startKtVipCenterActivity only in the buy type value, which here is 1
        // (VIP_BUY_TYPE_DIGITAL).
        ARouterManager.navigation<Any>(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_SELECT_GOODS to selectGoods,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_DIGITAL
        )
    }

    /**
     * Unlike the KT result variants, this one requires a FragmentActivity rather than any
     * Activity.
     */
    fun startDigitalVipCenterActivityForResult(
        fragmentActivity: FragmentActivity,
        productFrom: String = "动画创作",
        pageSource: String? = null,
        activityResult: (ok: Boolean, intent: Intent?) -> Unit
    ) {
        ARouterNavigation(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_DIGITAL
        )
            .navigationForResult(fragmentActivity, activityResult)
    }

    /**
     * 跳转KTVip页面
     */
    fun startAiVipCenterActivity(
        productFrom: String = "动画创作",
        pageSource: String? = null,
        selectGoods: String? = null
    ) {
        ARouterManager.navigation<Any>(
            PayConstants.VipCenter.VIP_CENTER,
            "PRODUCT_FROM" to productFrom,
            "source" to pageSource,
            PayConstants.VipCenter.KEY_SELECT_GOODS to selectGoods,
            PayConstants.VipCenter.KEY_BUY_VIP_TYPE to PayConstants.VipCenter.VIP_BUY_TYPE_KT
        )
    }

    /**
     * 跳转我的优惠券页面
     */
    fun startMineCouponActivity() {
        // No extras are attached; the navigation is built from the route alone and then started.
        ARouterNavigation(PayConstants.Coupon.MINE_COUPON).navigation()
    }

    /**
     * 跳转优惠券中心页面
     */
    fun startCouponCenterActivity() {
        ARouterNavigation(PayConstants.Coupon.COUPON_CENTER).navigation()
    }

    /**
     * 获取兑换码兑换页面
     */
    fun createRedemptionCodeFragment(): DialogFragment {
        // Only creates the instance and does not show it, so the caller must display it; the cast
        // throws if the route yields null or a non-DialogFragment.
        return ARouterManager.navigation(PayConstants.Coupon.REDEMPTION_CODE) as DialogFragment
    }

    /**
     * 使用优惠券页面
     * @param merchandise 商品
     * @param goodsApplicable 商品适用范围
     * @param callBack 使用优惠券回调
     * @param onDestroy 优惠券页面销毁回调
     * @param onRedemptionResultCallBack 兑换码兑换结果回调
     */
    fun createCouponUseDialogFragment(
        merchandise: Merchandise,//商品
        goodsApplicable: GoodsApplicable,//商品适用范围
        selectedId: String? = null,//选中的优惠券
        callBack: ((CouponBean?) -> Unit),//选择优惠券回调
        onDestroy: (() -> Unit),//销毁回调
        onRedemptionResultCallBack: ((Boolean) -> Unit)//兑换结果回调
    ): DialogFragment {
        // The dialog receives its inputs through setParam rather than route extras, because the
        // callbacks passed in cannot travel as extras.
        val fragment = ARouterManager.navigation(PayConstants.Coupon.COUPON_USE_DIALOG) as DialogFragment
        // The checked cast to CouponView must hold before setParam can be called; the
        // DialogFragment cast above alone does not provide it.
        if (fragment is CouponView) {
            fragment.setParam(merchandise, goodsApplicable, selectedId, callBack, onDestroy, onRedemptionResultCallBack)
        } else {
            // Throwing here means a caller never gets back a dialog whose parameters and callbacks
            // were never set.
            throw UnsupportedOperationException("未实现该功能")
        }
        // The fragment is returned unshown, with all six arguments already applied through
        // setParam.
        return fragment
    }
}
