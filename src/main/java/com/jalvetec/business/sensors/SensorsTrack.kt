/*
 * Sends analytics events through the Sensors Data SDK singleton. Each track function copies its
 * arguments into a new JSONObject under fixed property keys and calls track with a fixed event
 * name. trackEvent sends a bare event with no custom properties. The two register functions set
 * super properties instead, which the SDK attaches to later events. The constants supply
 * entry-type labels and property key names for callers.
 */
package com.jalvetec.business.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONObject

const val ASR_ENTRY = "asrEntry"

const val ASR_SAVE = "asrEntry"

const val SOOM_CLIP_ENTRY = "asrEntry"

const val SOOM_CLIP_EXPORT = "asrEntry"

/**
 * Entry-type labels whose text is sent unchanged as the property value, so editing them changes
 * the reported data.
 */
const val SOOM_ENTRY_TYPE_EMPTY = "新建空白"
const val SOOM_ENTRY_TYPE_DRAFT = "任意草稿"
const val SOOM_ENTRY_TYPE_EXPORT_PPT = "导入PPT"
const val SOOM_ENTRY_TYPE_EXPORT_ANIM_DRAFT = "导入动画草稿"

fun trackCreateSoomVideoAppEntry(intoType:String){
    val props = JSONObject()
    props.put("soomvideo_entry", intoType)
    SensorsDataAPI.sharedInstance().track("createSoomVideoAppEntry",props)
}

/**
 * The entry property is always the same fixed label, and failMsg is sent whether or not success is
 * true.
 */
fun trackUploadPPT(size:Float,pages:Int,success:Boolean,failMsg:String){
    val props = JSONObject()
    props.put("size", size)
    props.put("pages", pages)
    props.put("is_success",success)
    props.put("fail_reason", failMsg)
    props.put("entry","创作入口导入PPT")
    SensorsDataAPI.sharedInstance().track("uploadPPT",props)
}

fun trackStartSoomVideoShow(soomTemplateId:String,lensEnable:Boolean,title:String,number:Int){
    val props = JSONObject()
    props.put("soomvideo_template_id", soomTemplateId)
    props.put("is_camera", lensEnable)
    props.put("title", title)
    props.put("drafts_number", number)
    SensorsDataAPI.sharedInstance().track("startSoomVideoShow",props)
}

fun trackSaveSoomDrafts(draftId:String,soomTemplateId: String,title:String,number: Int,addImg:Boolean,addText:Boolean,saveTrigger:String) {
    val props = JSONObject()
    props.put("lv_id", draftId)
    props.put("soomvideo_template_id", soomTemplateId)
    props.put("title", title)
    props.put("pages", number)
    props.put("is_add_material",addImg)
    props.put("is_add_text",addText)
    props.put("draft_save_trigger",saveTrigger)
    SensorsDataAPI.sharedInstance().track("saveSoomDrafts",props)
}

/**
 * Android's JSONObject.put removes the key when the value is null, so a null virtualBgId leaves
 * virtual_bg_id out of the event entirely.
 */
fun trackRecordSoomVideo(soomTemplateId:String,title:String,pagesNum:Int,avatar:Boolean,bgMode:String,
                         virtualBgId:String?,watermark:String,recordDuration:Long,definition:String,viewMode:String,
                         lensShape:String,isAnimDraft:Boolean,beautyEnable:Boolean,filterEnable:Boolean,filterType:String,
                         usePaint:Boolean,useControl:Boolean){
    val props = JSONObject()
    props.put("soomvideo_template_id", soomTemplateId)
    props.put("virtual_bg_id", virtualBgId)
    props.put("is_remove_bg", avatar)
    props.put("present_bg_mode",bgMode)
    props.put("watermark", watermark)
    props.put("video_duration", recordDuration)
    props.put("definition",definition)
    props.put("title", title)
    props.put("pages", pagesNum)
    props.put("view_mode", viewMode)
    props.put("lens_shape",lensShape)

    props.put("is_animation",isAnimDraft)
    props.put("is_beauty_cam",beautyEnable)
    props.put("is_open_filter_cam",filterEnable)
    props.put("filter_cam_type", filterType)
    props.put("is_pointer", usePaint)
    props.put("pysicalkey_control", useControl)
    SensorsDataAPI.sharedInstance().track("recordSoomVideo",props)
}

/**
 * Prices and duration are sent as the caller formatted them, with no parsing or rounding here.
 */
fun trackClickSoomVipPurchase(vipType:String,vipName:String,vipDuration:String,originPrice:String,price:String,source:String){
    val props = JSONObject()
    props.put("soom_vip_type", vipType)
    props.put("soom_vip_name", vipName)
    props.put("purchase_duration", vipDuration)
    props.put("original_price", originPrice)
    props.put("actual_price", price)
    props.put("source", source)
    SensorsDataAPI.sharedInstance().track("recordSoomVideo",props)
}

fun trackEvent(eventName:String){
    SensorsDataAPI.sharedInstance().track(eventName)
}

/**
 * Super properties stay attached to every later event, and calling this again overwrites is_login
 * rather than adding a second value.
 */
fun trackRegisterIsLogin(isLogin:Boolean){
    val property = JSONObject()
    property.put("is_login", isLogin)
    SensorsDataAPI.sharedInstance().registerSuperProperties(property)
}

fun trackRegisterVipType(levelType:Int,isEdit:Boolean){
    val property = JSONObject()
    // levelType 0 or below always gives the first label whatever isEdit is. levelType 3 with
    // isEdit true gives the second label, and levelType 3 with isEdit false gives the third.
    property.put("vip_type", if(levelType<=0) "普通用户" else if(isEdit) "视频教育VIP" else "视频VIP")
    SensorsDataAPI.sharedInstance().registerSuperProperties(property)
}

/**
 * Shared property and event key names for callers that build their own events.
 */
const val AREA_TYPE = "area_type"

const val PLATFORM_TYPE = "platform_type"

const val REGISTER_LOGIN_BUTTON_CLICK = "registerLoginButtonClick"
