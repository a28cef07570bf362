/*
 * Holds top-level string constants for event names and property keys, plus a map from Chinese
 * filter labels to dub search property keys. Top-level tracking functions take an event name with
 * properties given as a lambda on a new JSONObject, as vararg pairs or as a built JSONObject.
 * Named helpers take typed arguments for specific events such as banner clicks, avatar pages and
 * VIP purchases. Two constants, HOME_KT and HOME_DESIGN, hold Chinese text rather than camelCase
 * event names.
 */
package com.jalvetec.operations.sensor

import org.json.JSONObject

//--------------- 神策数据常量Start ---------------
const val LAIPIC_APP_BANNER_CLICK = "laipicAppBannerClick"

/**
 * Values are case-sensitive event names; some start with a lower-case laipicApp and others with an
 * upper-case Laipic, and each is used exactly as written.
 */
const val LAIPIC_APP_HOME_PAGE_CLICK = "laipicAppHomepageClick"

const val LAIPIC_APP_DISCOVERY_PAGE_CLICK = "laipicAppDiscoverypageClick"

const val LAIPIC_APP_FUNCTION_PAGE_CLICK = "laipicAppFunctionpageClick"

const val LAIPIC_APP_MINE_PAGE_CLICK = "laipicAppMinepageClick"

// 做图页面
const val MAKE_PICTURE_PAGE_CLICK = "makePicturepageClick"

// 做动画页面
const val HOME_KT = "做动画"

// 作图页面
const val HOME_DESIGN = "作图"

// 做视频页面
const val MAKE_VIDEO_PAGE_CLICK = "makeVideopageClick"

// 做配音页面
const val MAKE_RECORDING_PAGE_CLICK = "makeRecordingpageClick"

// 推送
const val LAIPIC_APP_PUSH_SHOW = "laipicAppPushShow"
/**
 * Click counterpart of LAIPIC_APP_PUSH_SHOW for the same push.
 */
const val LAIPIC_APP_PUSH_CLICK = "laipicAppPushClick"
// 数字人
// 数字人-主页
const val LAIPIC_AVATAR_HOME_PAGE_CLICK = "LaipicAvatarHomePageClick"
// 数字人-形象商城点击
const val LAIPIC_AVATAR_MALL_CLICK = "LaipicAvatarMallClick"
// 数字人-体验版-点击入口
const val LAIPIC_APP_START_EDIT = "laipicAppStartEdit"
// 启动页
const val LAIPIC_APP_START_VIEW = "laipicAppStartView"
/**
 * Launch-page creation click; unlike LAIPIC_APP_START_VIEW, its value starts with an upper-case L.
 */
const val LAIPIC_APP_START_CREATION_CLICK = "LaipicAppStartCreationClick"
// 体验版-点击换装
const val LAIPIC_AVATAR_CUSTOM_CLICK = "LaipicAppStartCustomizeClick"
// 体验版-创建类型点击
const val LAIPIC_AVATAR_CREATE_TYPE_CLICK = "LaipicAvatarCreateTypeClick"

// 教学视频弹框点击
const val LAIPIC_APP_TUTORIAL_CLICK = "LaipicAppTutorialClick"

// 选择您的行业标签点击
const val LAIPIC_APP_INDUSTRY_TAG_CLICK = "LaipicAppIndustryTagClick"

// 选择您使用的场景点击
const val LAIPIC_APP_SCENE_CLICK = "LaipicAppSceneClick"

// 问卷调查提交
const val LAIPIC_APP_QUESTIONNAIRE_SUREY = "LaipicAppQuestionnaireSurey"

// 完成体验教学
const val LAIPIC_APP_EXPERIENCE_TEACHING = "LaipicAppExperienceTeaching"

// 首次登陆弹出开启让Ai听你说个性化体验
const val LAIPIC_APP_PREFERENCES_CLICK = "LaipicAppPreferencesClick"

// 未开启偏好弹窗体验教学
const val LAIPIC_APP_COMPLETE_EXPERIENCE_TEACHING = "LaipicAppCompleteExperienceTeaching"
// 完成Ai填词体验教学
const val LAIPIC_APP_END_PRACTICE = "LaipicAppEndPractice"

// AI拟合 字段
const val TOOL_TYPE = "tool_type"

// AI填词_编辑器点击
const val AI_TALK_EDIT_CLICK = "LaipicAppAIEditorClick"
/**
 * Property keys to send with AI_TALK_EDIT_CLICK: the click type and the scene.
 */
const val AI_TALK_EDIT_CLICK_KEY_1 = "click_type"
const val AI_TALK_EDIT_CLICK_KEY_2 = "scene"
// AI填词_页面打开
const val AI_TALK_PAGE_OPEN = "LaipicAppAIEditorView"
// AI填词_导出
const val AI_TALK_EXPORT_COMPLETE = "LaipicAppAICompleteSynthesis"

// app工具补丁包导出
const val APP_TOOL_USE = "appToolUse"
/**
 * Import and export events are listed alongside APP_TOOL_USE under the tool patch export group.
 */
const val APP_TOOL_IMPORT = "appToolImport"
const val APP_TOOL_EXPORT = "appToolExport"

/**
 * This is a property key, not an event name, even though it sits among the event constants.
 */
const val ENTRY_NAME = "entry_name"
// 首页模板
const val LAIPIC_APP_TEMPLATE_CENTER_VIEW = "laipicAppTemplateCenterView"
// 模板详情
const val LAIPIC_APP_TEMPLATE_DETAIL_VIEW = "laipicAppTemplateDetailView"
// 素材点击
const val LAIPIC_APP_DORATOON_MATERIAL_CLICK = "laipicAppDoratoonMaterialClick"
// 模板点击
const val LAIPIC_APP_LABEL_CLICK = "laipicAppLabelClick"
// 动画点击-应用(跳转编辑器)
const val LAIPIC_APP_DORATOON_TEMPLATE_DETAIL = "laipicAppDoratoonTemplateDetail"
//模板使用
const val LAIPIC_APP_DORATOON_TEMPLATEUSE = "laipicAppDoratoonTemplateUse"
// 草稿保存
const val LAIPIC_APP_DORATOON_DRAFT_SAVE = "laipicAppDoratoonDraftSave"
//录屏视频上传
const val LAIPIC_APP_RECORD_VIDEO_UPLOAD = "laipicAppRecordVideoUpload"
// 客户端-弹窗/横幅-点击
const val LAIPIC_APP_CORE_TAB_CLICK = "laipicAppCoreTabClick"
// 停留动画点击
const val LAIPIC_APP_STAY_ANIMATION_CLICK = "laipicAppStayAnimationClick"

// 数字人
// 数字人-主页
const val AVATAR_HOME_CLICK = "AvatarHomeClick"
// 数字人-形象详情页
const val AVATAR_DETAILS_CLICK = "AvatarDetailsClick"
// 数字人-生成动图
const val AVATAR_EMOTICON_EXPORT = "AvatarEmoticonExport"
// 数字人-生成视频
const val CREATE_AVATAR = "CreateAvatar"
// 数字人-播报页打开
const val AVATAR_BROADCAST_ENTER = "AvatarBroadcastEnter"
// 数字人-配音搜索/搜索结果
const val DUB_SEARCH_RESULT = "AvatarBroadcastDubSearch"
/**
 * Avatar share event, grouped with the avatar events above.
 */
const val AVATAR_SHARE = "AvatarShare"

/**
 * The lite-editor export value spells LiteEditor with an inner capital, while the constant name
 * writes LITEEDITOR as one word.
 */
const val LAIPIC_APP_DORATOON_EDITOR_ENTRY = "laipicAppDoratoonEditorEntry"
const val LAIPIC_APP_DORATOON_LITEEDITOR_EXPORT = "laipicAppDoratoonLiteEditorExport"
//编辑器-导出数据字典
const val LAIPIC_APP_DORATOON_EDITOR_EXPORT = "laipicAppDoratoonEditorExport"

// 录屏工具（电脑端）
const val LAIPIC_APP_RECORD_EDITOR_ENTRY = "laipicAppRecordEditorEntry"

// 神笔工具（电脑端）
const val LAIPIC_APP_SOOM_VIDEO_EXPORT = "laipicAppSoomEditorExport"

// 剪一剪编辑器
const val LAIPIC_APP_CUT_EDITOR_EXPORT = "laipicAppCutEditorExport"

// 搜索
const val SEARCH_CLICK = "searchClick"
/**
 * Search result and result-click events, kept next to SEARCH_CLICK.
 */
const val SEARCH_RESULT = "searchResult"
const val SEARCH_RESULT_CLICK = "searchResultClick"

// 充值金币
const val RECHARGE_COIN = "rechargeCoin"

// 注册登录按钮点击
const val REGISTER_LOGIN_BUTTON_CLICK = "registerLoginButtonClick"

/**
 * 数字字典-配音搜索参数
 * key-value
 */
val DUB_OPTION_MAP: Map<String, String> = mapOf(
    "角色" to "dub_feature",
    "语言" to "dub_language_type",
    "性别" to "dub_sex",
    "是否免费" to "dub_is_free",
    "功能" to "dub_situation"
)

/**
 * Property keys for dub search; DUB_SEARCH_KEY_SUC has the same value as
 * EventTrackerManager.IS_SUCCESS.
 */
const val DUB_SEARCH_KEY_WORDS = "keywords"
const val DUB_SEARCH_KEY_SUC = "is_success"
const val DUB_SEARCH_KEY_MORE = "is_more_search"
const val DUB_SEARCH_KEY_HAS_RESULT = "has_result"
const val DUB_SEARCH_KEY_COUNT = "return_count"

// 会员购买页 - 开通成功
const val LAIPIC_APP_PURCHASE_VIP = "laipicAppPurchaseVip"

// 客户端-弹窗-点击-banner
const val LAIPIC_APP_BANNER_POPUP = "laipicAppBannerPopup"

/**
 * A bare camelCase event name without the laipicApp prefix.
 */
const val GET_CODE = "getCode"
//--------------- 神策数据常量End ---------------
inline fun trackEvent(eventName: String, propertiesBlock: JSONObject.() -> Unit) {
    // Being inline, the block is inlined at the call site, and inside it the receiver is the new
    // JSONObject, so properties are added with put calls.
    JSONObject().apply(propertiesBlock)
}

fun trackEvent(eventName: String) {
}

/**
 * Properties arrive as vararg key-value pairs, and each value may be null.
 */
fun trackEvent(eventName: String, vararg argument: Pair<String, Any?>) {
}

/**
 * The video_duration argument defaults to -1 when the caller omits it.
 */
fun trackEventAiTalkExport(spent_time: Int, is_success: Boolean, fail_reason: String, video_duration: Long = -1) {
}

/**
 * The bannerSource argument is optional and defaults to null.
 */
fun trackEventBannerClick(bannerTitle: String, bannerPosition: Int, bannerSource: String? = null) {
}

fun trackAppBannerPopupClick(action: String, bannerName:String?, pageTitle: String, type:String){
}

fun trackAvatarHomeClick(clickType: String) {
}

fun trackAvatarMallClick(clickType: String, avatar_name: String? = null) {
}

fun trackEventEntryName(eventName: String, entryName: String?) {
}

fun trackEventStartEdit(type: String, productLine: String, draftId: String? = null) {
}

fun trackEventToolType(eventName:String, toolType: String?){
}

/**
 * Prices are passed as strings rather than numbers, so any formatting is up to the caller, while
 * duration is an Int.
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
}

/**
 * All three arguments default to null, so it can be called with none.
 */
fun trackAppHomeClick(productFrom: String? = null, entryName: String? = null, category: String? = null) {
}

fun trackRegisterIsLogin(isLogin: Boolean) {
}

fun trackRegisterVipType(levelType: Int, isEdit: Boolean) {
}

/**
 * Overload for callers that already hold a built JSONObject, unlike the lambda form that builds
 * one.
 */
fun trackEvent(eventName: String, jsonObject: JSONObject) {
}

/**
 * All three parameters are nullable but have no defaults, so each must be passed, even as null.
 */
fun trackAvatarBroadcastEnter(source: String?, type: String?, avatar_name: String?) {
}
