/*
 * Thin wrapper over the Zhuge analytics SDK that sends named events and binds a user id. The
 * map-based track call first lets an optional hook add shared parameters into the caller's map and
 * then forwards that map. The JSONObject variant skips the hook, so it sends only what the caller
 * put in. Event names come from EventType, and the string constants at the end are property keys
 * for those events.
 */
package com.jalvetec.operations.sensor

import android.content.Context
import com.zhuge.analysis.stat.ZhugeSDK
import org.json.JSONObject

object EventTrackerManager {

    /**
     * Hook that adds common properties by mutating the passed map in place; while it is null, no
     * common properties are added.
     */
    var onGetCommonParams: ((params: HashMap<String, Any>) -> Unit)? = null

    enum class EventType(val eventName: String) {
        LOGIN_CLICK("login"),
        CONTINUE_BUTTON_CLICK("continueButtonClick"),
        LOG_OUT_CLICK("logOutClick"),
        DELETION_CONFIRM_CLICK("deletionConfirmClick"),
        SOCIAL_MEDIA_CLICK("socialMediaClick"),
        CONTACT_US_CLICK("ContactUsClick"),
        SOUND_CLICK("soundClick"),
        USE_VINABOT_CREATING("useVinabotCreating"),
        USE_VINABOT_CHAT("useVinabotChat"),
        DOWNLOAD("download"),
        BACK_OLD_VERSION("backOldVersion"),
        POINTS_DETAIL_VIEW("pointsDetailView"),
        PRICING_PAGE_VIEW("pricingPageView"),
        PRICING_PAGE_CLICK("pricingPageClick"),
        PAYMENT_CLICK("paymentClick"),
        PRICING_POP_UP_CLICK("pricingPopUpClick"),
        BADGE_CONNECT_CLICK("badgeConnectClick"),
        BADGE_CONNECTED("badgeConnected"),
        BADGE_UPLOAD_CLICK("badgeUploadClick"),
        BADGE_UPLOADED("badgeUploaded")
        ;
    }

    fun trackEvent(context: Context, eventType: EventType, params: HashMap<String, Any>) {
        // Runs before tracking so the injected common params go out with the event; the caller's
        // map keeps them afterwards, so reusing one map carries them over.
        onGetCommonParams?.invoke(params)
        ZhugeSDK.getInstance().track(context, eventType.eventName, params)
    }

    fun trackEvent(context: Context, eventType: EventType, jsonObject: JSONObject) {
        ZhugeSDK.getInstance().track(context, eventType.eventName, jsonObject)
    }

    fun bindUserId(context: Context, userId: String) {
        val jsonObject = JSONObject()
        // Identifies the user with an empty property object and the application context rather
        // than the given context.
        ZhugeSDK.getInstance().identify(context.applicationContext, userId, jsonObject)
    }

    // 按钮名称
    const val BUTTON_NAME = "button_name"

    // 入口来源
    const val ENTER_SOURCE = "enter_source"

    // 是否成功
    const val IS_SUCCESS = "is_success"

    // 失败原因
    const val FAIL_REASON = "fail_reason"

    // 价格数值
    const val PRICE_NUMBER = "price_number"

    // 单位
    const val PRICE_UNIT = "price_unit"
}
