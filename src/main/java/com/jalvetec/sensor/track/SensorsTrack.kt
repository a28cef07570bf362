/*
 * Defines analytics event names and property keys, and wraps the Sensors SDK's track and
 * super-property calls in top-level functions. Callers pass an event constant with properties in
 * one of three forms: a JSONObject, Pair varargs or a builder lambda. Other callers use a helper
 * that fills fixed keys for one event. Each helper builds a fresh JSONObject per call and hands it
 * to the SDK's shared instance. The only state touched besides the SDK is the first-time flag that
 * trackAvatarBroadcastEnter keeps through SPUtils.
 */
package com.jalvetec.sensor.track

import com.jalvetec.framework.utils.SPUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

const val HOME_DESIGN = "作图"
const val HOME_KT = "做动画"

/**
 * Event name strings are sent verbatim, so casing differences such as laipicApp versus LaipicApp
 * prefixes yield distinct event names.
 */
const val LAIPIC_APP_PUSH_CLICK = "laipicAppPushClick"
const val LAIPIC_APP_PUSH_SHOW = "laipicAppPushShow"
const val LAIPIC_APP_BANNER_CLICK = "laipicAppBannerClick"
const val LAIPIC_APP_HOME_PAGE_CLICK = "laipicAppHomepageClick"
const val LAIPIC_APP_DISCOVERY_PAGE_CLICK = "laipicAppDiscoverypageClick"
const val LAIPIC_APP_FUNCTION_PAGE_CLICK = "laipicAppFunctionpageClick"
const val LAIPIC_APP_MINE_PAGE_CLICK = "laipicAppMinepageClick"
const val LAIPIC_APP_STAY_ANIMATION_CLICK = "laipicAppStayAnimationClick"
const val LAIPIC_APP_PREFERENCES_CLICK = "LaipicAppPreferencesClick"
const val LAIPIC_APP_SCENE_CLICK = "LaipicAppSceneClick"
const val LAIPIC_APP_TUTORIAL_CLICK = "LaipicAppTutorialClick"
const val LAIPIC_APP_INDUSTRY_TAG_CLICK = "LaipicAppIndustryTagClick"
const val LAIPIC_APP_START_CREATION_CLICK = "LaipicAppStartCreationClick"
const val LAIPIC_APP_END_PRACTICE = "LaipicAppEndPractice"
const val LAIPIC_APP_COMPLETE_EXPERIENCE_TEACHING = "LaipicAppCompleteExperienceTeaching"
const val LAIPIC_APP_EXPERIENCE_TEACHING = "LaipicAppExperienceTeaching"
const val MAKE_VIDEO_PAGE_CLICK = "makeVideopageClick"
const val MAKE_PICTURE_PAGE_CLICK = "makePicturepageClick"
const val MAKE_RECORDING_PAGE_CLICK = "makeRecordingpageClick"// 制作录屏页点击
const val SEARCH_CLICK = "searchClick"
const val SEARCH_RESULT = "searchResult"
const val SEARCH_RESULT_CLICK = "searchResultClick"
const val LAIPIC_APP_DORATOON_EDITOR_ENTRY = "laipicAppDoratoonEditorEntry"// 做动画编辑页进入
const val LAIPIC_APP_START_VIEW = "laipicAppStartView"// 编辑页进入
const val LAIPIC_APP_LABEL_CLICK = "laipicAppLabelClick"// 标签点击

// 广场
const val LAIPIC_APP_TEMPLATE_CENTER_VIEW = "laipicAppTemplateCenterView"// 模板中心浏览
const val LAIPIC_APP_TEMPLATE_DETAIL_VIEW = "laipicAppTemplateDetailView"// 广场模板详情浏览

// 广场-广场欣赏
const val LAIPIC_APP_DORATOON_TEMPLATE_DETAIL = "laipicAppDoratoonTemplateDetail"// 播放广场欣赏
const val LAIPIC_APP_DORATOON_TEMPLATEUSE = "laipicAppDoratoonTemplateUse"// 广场模板进入编辑页使用

// 生成视频全流程事件
const val LAIPIC_APP_DORATOON_EDITOR_EXPORT = "laipicAppDoratoonEditorExport"// 生成视频全流程事件
const val LAIPIC_APP_DORATOON_LITEEDITOR_EXPORT = "laipicAppDoratoonLiteEditorExport"// 全屏录制完成视频合成-轻编辑
const val LAIPIC_APP_RECORD_VIDEO_UPLOAD = "laipicAppRecordVideoUpload"// 录屏上传
const val LAIPIC_APP_RECORD_EDITOR_ENTRY = "laipicAppRecordEditorEntry" // 录屏编辑页进入
const val LAIPIC_APP_DORATOON_DRAFT_SAVE = "laipicAppDoratoonDraftSave"// 草稿保存

const val LAIPIC_APP_SOOM_VIDEO_EXPORT = "laipicAppSoomEditorExport"// 生成瞬间视频全流程事件
const val LAIPIC_APP_CUT_EDITOR_EXPORT = "laipicAppCutEditorExport"// 生成抠图视频
const val LAIPIC_APP_DORATOON_MATERIAL_CLICK = "laipicAppDoratoonMaterialClick"// 编辑页面点击
const val LAIPIC_APP_QUESTIONNAIRE_SUREY = "LaipicAppQuestionnaireSurey"// 付费弹窗问卷上报
const val LAIPIC_APP_PURCHASE_VIP = "laipicAppPurchaseVip"// 付费弹窗上报
const val LAIPIC_APP_START_EDIT = "laipicAppStartEdit"// 通用进入编辑页
/**
 * AI_TALK_EXPORT_COMPLETE is the event sent by trackEventAiTalkExport below.
 */
const val AI_TALK_PAGE_OPEN = "LaipicAppAIEditorView"
const val AI_TALK_EDIT_CLICK = "LaipicAppAIEditorClick"
const val AI_TALK_EXPORT_COMPLETE = "LaipicAppAICompleteSynthesis"
const val REGISTER_LOGIN_BUTTON_CLICK = "registerLoginButtonClick"//注册登录页点击事件
const val LAIPIC_AVATAR_CREATE_TYPE_CLICK = "LaipicAvatarCreateTypeClick"

const val CREATE_AVATAR = "CreateAvatar"
const val AVATAR_BROADCAST_ENTER = "AvatarBroadcastEnter"
/**
 * DUB_SEARCH_RESULT is an event name, while the DUB_SEARCH_KEY_* constants that follow are
 * property keys for it, as the builder example on trackEvent shows.
 */
const val DUB_SEARCH_RESULT = "AvatarBroadcastDubSearch"
const val DUB_SEARCH_KEY_WORDS = "keywords"
const val DUB_SEARCH_KEY_COUNT = "return_count"
const val DUB_SEARCH_KEY_SUC = "is_success"
const val DUB_SEARCH_KEY_MORE = "is_more_search"
const val DUB_SEARCH_KEY_HAS_RESULT = "has_result"
const val RECHARGE_COIN = "rechargeCoin"// 充值金币
const val APP_TOOL_EXPORT = "appToolExport"
const val APP_TOOL_IMPORT = "appToolImport"
const val APP_TOOL_USE = "appToolUse"
const val AVATAR_SHARE = "AvatarShare"
const val AVATAR_DETAILS_CLICK = "AvatarDetailsClick"
const val AVATAR_HOME_CLICK = "AvatarHomeClick"
const val AVATAR_EMOTICON_EXPORT = "AvatarEmoticonExport"
const val LAIPIC_AVATAR_HOME_PAGE_CLICK = "LaipicAvatarHomePageClick"
const val LAIPIC_AVATAR_CUSTOM_CLICK = "LaipicAppStartCustomizeClick"
const val LAIPIC_AVATAR_MALL_CLICK = "LaipicAvatarMallClick"
const val LAIPIC_APP_BANNER_POPUP = "laipicAppBannerPopup"// 首页小红点弹窗点击
const val GET_CODE = "getCode"

/**
 * Property keys for AI_TALK_EDIT_CLICK events.
 */
const val AI_TALK_EDIT_CLICK_KEY_1 = "click_type"
const val AI_TALK_EDIT_CLICK_KEY_2 = "scene"

/**
 * 工具类型字段
 */
const val TOOL_TYPE = "tool_type"

/**
 * 入口字段
 */
const val ENTRY_NAME = "entry_name"


/**
 * Maps a dubbing filter label to its property key; linkedMapOf keeps insertion order, so iterating
 * yields the five entries in the order they are put here.
 */
val DUB_OPTION_MAP: Map<String, String> = linkedMapOf<String, String>().apply {
    put("角色", "dub_feature")
    put("语言", "dub_language_type")
    put("性别", "dub_sex")
    put("是否免费", "dub_is_free")
    put("功能", "dub_situation")
}

/**
 * Sends the event with no custom properties.
 */
fun trackEvent(eventName:String){
    SensorsDataAPI.sharedInstance().track(eventName)
}

/**
 * Passes the caller's object straight to the SDK without copying or checking it.
 */
fun trackEvent(eventName:String, jsonObject: JSONObject){
    SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
}

/**
 * Puts pairs in argument order, so a repeated key keeps the last value: trackEvent("x", "a" to 1,
 * "a" to 2) sends a=2. With no pairs an empty object is still sent, unlike the lambda overload
 * below.
 */
fun trackEvent(eventName: String, vararg argument:Pair<String, Any>){
    SensorsDataAPI.sharedInstance().track(eventName, JSONObject().apply {
        argument.forEach {
            it.apply {
                put(this.first,this.second)
            }
        }
    })
}

/**
 * 埋点
 * @param eventName 事件名
 * @param propertiesBlock 属性值，例
 *
 * trackEvent("AvatarBroadcastDubSearch"){
        it.put("is_success", isSuc)
        if (isSuc) {
            it.put("has_result", !datas.isNullOrEmpty())
        }
    }
 */
fun trackEvent(eventName: String, propertiesBlock: (JSONObject)->Unit) {
    // The lambda fills a new object before anything is sent, so the block must add every property
    // synchronously.
    JSONObject().apply {
        propertiesBlock(this)
        // keys().hasNext() is the emptiness test; when the block added nothing, the event goes out
        // through the no-properties track call instead of with an empty object.
        if (keys().hasNext()) {
            SensorsDataAPI.sharedInstance().track(eventName, this)
        }else{
            SensorsDataAPI.sharedInstance().track(eventName)
        }
    }
}

/**
 * 首页点击
 * @param productFrom 点击名称
 * @param entryName 入口
 * @param category 分类
 */
fun trackAppHomeClick( productFrom:String?=null,entryName:String?=null, category:String?=null) {
    // Each argument is optional and its key is added only when non-null; with all three null the
    // event is sent with an empty object.
    SensorsDataAPI.sharedInstance()
        .track(LAIPIC_APP_HOME_PAGE_CLICK, JSONObject().apply {
            productFrom?.let {
                put("productfrom", productFrom)
            }
            entryName?.let {
                put(ENTRY_NAME, entryName)
            }
            category?.let {
                put("category_click", category)
            }
        })
}

/**
 * Sends exactly one property, entry_name, built from the caller's value.
 */
fun trackEventEntryName(eventName: String,entryName:String?) {
    SensorsDataAPI.sharedInstance().track(eventName, JSONObject().apply {
        put(ENTRY_NAME,entryName)
    })
}

/**
 * Same shape as trackEventEntryName but with the tool_type key.
 */
fun trackEventToolType(eventName: String,toolType:String?) {
    SensorsDataAPI.sharedInstance().track(eventName, JSONObject().apply {
        put(TOOL_TYPE,toolType)
    })
}

/**
 * 通用跳转编辑页事件
 * type 入口
 * productLine 产品线
 * draftId 草稿id
 */
fun trackEventStartEdit(type: String,productLine:String,draftId:String? = null) {
    // entry_name and product_line come from required arguments; draft_id takes draftId, which
    // defaults to null when the caller has no draft.
    SensorsDataAPI.sharedInstance().track(LAIPIC_APP_START_EDIT, JSONObject().apply {
        put(ENTRY_NAME,type)
        put("product_line",productLine)
        put("draft_id",draftId)
    })
}

/**
 * video_duration -1 means "not known"; any other value is divided by 1000 as a Long and then
 * truncated to Int, so 65500 becomes 65.
 */
fun trackEventAiTalkExport(spent_time:Int,is_success:Boolean,fail_reason:String,video_duration:Long = -1) {
    SensorsDataAPI.sharedInstance().track(AI_TALK_EXPORT_COMPLETE, JSONObject().apply {
        // entry_name is the same fixed label on every call, so this event cannot be told apart by
        // entry.
        put(ENTRY_NAME,"AI对话-完成合成")
        if (video_duration != -1L){
            put("video_duration",(video_duration / 1000).toInt())
        }
        // spent_time, is_success and fail_reason are always sent, even on success, so callers pass
        // some fail_reason string either way.
        put("spent_time",spent_time)
        put("is_success",is_success)
        put("fail_reason",fail_reason)
    })
}

/**
 * 首页 banner 点击
 * @param bannerTitle banner 标题
 * @param bannerPosition banner 位置
 * @param bannerSource 来源
 */
fun trackEventBannerClick(bannerTitle: String, bannerPosition: Int, bannerSource: String? = null) {
    SensorsDataAPI.sharedInstance().track(LAIPIC_APP_BANNER_CLICK, JSONObject().apply {
        put("banner_title", bannerTitle)
        put("banner_position", bannerPosition)
    })
}

//分身主页
fun trackAvatarHomeClick(clickType: String) {
    SensorsDataAPI.sharedInstance().track(LAIPIC_AVATAR_HOME_PAGE_CLICK, JSONObject().apply {
        put("click_type", clickType)
    })
}

//分身商城
fun trackAvatarMallClick(clickType: String, avatar_name: String? = null) {
    SensorsDataAPI.sharedInstance().track(LAIPIC_AVATAR_MALL_CLICK, JSONObject().apply {
        put("click_type", clickType)
        // The Avatar_name key is capitalized, matching the key used in trackAvatarBroadcastEnter;
        // it is added only when a name is given.
        avatar_name?.run { put("Avatar_name", this) }
    })
}

//选择形象
fun trackAvatarBroadcastEnter(source: String?, type: String?,avatar_name: String?) {
    //source，进入人物剪辑的入口
    //type，视频制作/进入人物剪辑、人物选择、新建、排序、删除
    //avatar_name，分身名称
    if (source == null && type == null && avatar_name == null) return
    // Reached only when at least one argument is non-null; otherwise the early return skips both
    // the event and the first-time flag update.
    SensorsDataAPI.sharedInstance().track(AVATAR_BROADCAST_ENTER, JSONObject().apply {
        source?.run { put("source", this) }
        type?.run { put("type", this) }
        avatar_name?.run { put("Avatar_name", this) }
        // The stored flag defaults to true and is set false right after being read, so only the
        // first call that passes the null check reports is_first_time true and every later call
        // reports false. The read has to come before the write.
        val isFirstTimeKey = "AvatarBroadcastEnter_is_first_time"
        put("is_first_time", SPUtils.getBoolean(isFirstTimeKey, true))
        SPUtils.putBoolean(isFirstTimeKey, false)
    })
}

//AI写作->选择分身->分身形象->形象上传方式选择 点击埋点上报
@Throws(JSONException::class)
fun trackAvatarCreateTypeClick(clickType: String) {
    // The @Throws annotation declares JSONException for Java callers; Kotlin callers are not
    // forced to catch it.
    SensorsDataAPI.sharedInstance().track(LAIPIC_AVATAR_CREATE_TYPE_CLICK, JSONObject().apply {
        put("click_type", clickType)
    })
}

/**
 * 付费弹窗上报
 * @param vipType vip类型（upgrade升级/ renew首次购买/续费）
 * @param vipRank vip等级 1:普通会员；2：高级会员
 * @param duration 购买时长 月/季/年
 * @param originalPrice 原价
 * @param isUpgrade 是否是升级
 * @param discountPrice 折扣价格
 * @param renewPrice 续费价格
 * @param productFrom 页面位置（我的/会员页/视频编辑页）
 */
fun trackAppPurchaseVip(
    vipType: String,
    vipRank: String?,
    duration: Int,
    originalPrice: String,
    isUpgrade: Boolean,
    discountPrice: String,
    renewPrice: String,
    productFrom: String,
    source: String
) {
    // All nine properties are put in the order listed; vipRank is the only nullable one.
    SensorsDataAPI.sharedInstance().track(LAIPIC_APP_PURCHASE_VIP, JSONObject().apply {
        put("purchase_viptype", vipType)
        put("vip_rank", vipRank)
        put("purchase_duration", duration)
        put("original_price", originalPrice)
        put("is_upgrade", isUpgrade)
        put("discount_price", discountPrice)
        put("renew_price", renewPrice)
        put("productfrom", productFrom)
        put("source", source)
    })
}

fun trackRegisterIsLogin(isLogin: Boolean) {
    // registerSuperProperties sends no event itself; it attaches is_login to events tracked
    // afterwards.
    SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().apply {
        put("is_login", isLogin)
    })
}

fun trackRegisterVipType(levelType: Int, isEdit: Boolean) {
//    0 非vip or 普通会员
//    视频vip会员
//    视频教育vip会员
    SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().apply {
        // Any levelType above 0 counts as VIP, and isEdit then picks the label: levelType 2 with
        // isEdit true gives 视频教育VIP, levelType 1 with isEdit false gives 视频VIP. Zero or negative
        // gives 普通用户 whatever isEdit is.
        put("vip_type", if (levelType > 0) (if (isEdit) "视频教育VIP" else "视频VIP") else "普通用户")
    })
}

fun trackAppBannerPopupClick(action: String, bannerName: String?, pageTitle: String, type: String) {
    // banner_title takes bannerName, which callers may pass as null; the other three values are
    // required strings.
    SensorsDataAPI.sharedInstance().track(LAIPIC_APP_BANNER_POPUP, JSONObject().apply {
        put("action", action)
        put("banner_title", bannerName)
        put("url_title", pageTitle)
        put("type", type)
    })
}

//创建分身 参数 模式 性别 生成方式 底模
@Throws(JSONException::class)
fun trackCreateAvatar(list:ArrayList<String>?){
    // The list must hold at least four entries in the order mode, gender, generation method,
    // default model. A null or shorter list returns without tracking, and entries past index 3 are
    // ignored.
    if (list == null) return
    if (list.size < 4) return
    val model = list[0]
    val gender = list[1]
    val generate = list[2]
    val defModel = list[3]
    JSONObject().apply {
        put("mode", model)
        put("gender",gender)
        // generation_method is sent only when the mode equals the 智能生成 label; for other modes
        // list[2] is read but not sent.
        if (model =="智能生成") put("generation_method",generate)
        put("default_model",defModel)
        // Called inside apply after all puts, so the JSONObject overload of trackEvent receives
        // the finished object.
        trackEvent(CREATE_AVATAR,this)
    }
}
