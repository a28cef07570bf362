/*
 * Builds analytics event payloads as JSONObjects and passes each one, with an event name, to the
 * top-level trackEvent. Most methods take their values as arguments. Some also read shared mutable
 * state held on the object: createSource, templateSource, aiMattingSource and idPhoto. Other
 * screens must set these fields before the matching event method is called. createlaiivaEntry
 * clears templateSource after it reports, so the value applies to only one entry event.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context
import android.view.View
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.SensorInfo
import com.jalvetec.laihuapublic.ext.getStr
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONException
import org.json.JSONObject

object SensorsTrackUtils {

    const val enableTrack = true

    /**
     * Reported by createlaiivaEntry as laiiva_entry and by exportLaiivaFile as create_source. It
     * also decides whether createlaiivaEntry keeps templateSource.
     */
    var createSource = ""

    /**
     * Read by createlaiivaEntry and laipicAppTemplateCenterView. Only createlaiivaEntry resets it
     * to empty.
     */
    var templateSource = ""

    //分享
    var shareSource: String = "模版详情页"

    /**
     * Sent as source by LaipicAppDesignMattingExport. Keeps the operations-slot default until a
     * caller assigns another value.
     */
    var aiMattingSource = "运营位"

    /**
     * Mutable holder that the ID-photo flow fills in step by step. laipicAppDesignIDPhoto reads it
     * in one go, and its source is preset to the operations slot.
     */
    var idPhoto = SensorInfo.IdPhoto().apply { source = "运营位" }


    //顶部菜单的title
    var topLevelMenuName = ""

    /**
     * Each read of this getter builds a new JSONObject, so callers can modify the result without
     * affecting later reads. The channel comes from Umeng's AnalyticsConfig for the application
     * context.
     */
    val commonParam
        @Throws(JSONException::class)
        get() = JSONObject().apply {
            put("channel_device_info", "1")
            put("is_channel_callback_event", true)
            put("app_id", AppContext.packageName)
            put("promote_channel_id", AnalyticsConfig.getChannel(AppContext))
        }

    fun makePicturePageClick(entryName :String){
        val param = JSONObject()
        param.put("entry_name",entryName)
        trackEvent("makePicturepageClick", param)
    }

    fun laipicAppStartEdit(type: String, draftId: String? = null) {
        var params = JSONObject().also {

            it.put("type", type)
            it.put("product_line", "设计")
            // run executes only when draftId is non-null, so a missing draft leaves out the
            // draft_id key instead of sending null.
            draftId?.run {
                it.put("draft_id", draftId)
            }

        }
        trackEvent("laipicAppStartEdit", params)
    }


    /**
     * The position is sent as an int. banner_title is added only when title is non-null.
     */
    fun laipicAppBannerClick(title: String?, position: Int) {
        var params = JSONObject().also {

            title?.run {
                it.put("banner_title", title)
            }
            it.put("banner_position", position)
            it.put("banner_source", "设计首页")

        }
        trackEvent("laipicAppBannerClick", params)

    }

    fun laipicAppDesignMaterialClick(materialId: String?, type: String, priceType: String) {
        var params = JSONObject().also {

            // With org.json, put with a null value removes the key, so a null materialId produces
            // a payload without material_id.
            it.put("material_id", materialId)
            it.put("type", type)
            it.put("price_type", priceType)

        }
        trackEvent("laipicAppDesignMaterialClick", params)

    }

    fun createlaiivaEntry(
        isSuccessLoadTemplate: Boolean?,
        draftId: String?,
        source: String?,
        laiivaTemplatesId: String?,
    ) {
        var params = JSONObject().also {
            // Unless the entry came from the template-list category click, templateSource is
            // cleared before it is read below. For example, createSource "首页" reports source as
            // "", while the category-click string reports the stored templateSource.
            if (createSource != getStr(R.string.sensor_template_list_category_click)) this@SensorsTrackUtils.templateSource =
                ""
            it.put("laiiva_entry", createSource)
            it.put("is_success_load_template", isSuccessLoadTemplate)
            it.put("draft_id", draftId)
            it.put("source", templateSource)
            it.put("template_id", laiivaTemplatesId)
            // Defaults to true when the preference was never stored.
            it.put("is_first_editor", SPUtils.getBoolean("is_first_editor",true))
        }

        trackEvent("LaipicAppDesignEntryFile", params)

        // Clearing after the send stops a stale template source from being attached to a later
        // entry or template-center view.
        this.templateSource = ""
    }


    @Throws(JSONException::class)
    fun exportLaiivaFile(
        fileType: String,
        spentTime: String?,
        draftId: String,
        isSuccess: Boolean,
        exportType: String,
        resolution: String,
        backgroundId: String,
        textNum: Int,
        pictureNum: Int,
        iconNum: Int,
        shapeNum: Int,
        lineNum: Int,
        gifNum: Int,
        chartNum: Int,
        templateId: String,
        isAvatar: Boolean
    ) {
        // spent_time is the only optional field here: it is added when non-null and left out
        // otherwise. All other fields are always written.
        var params = JSONObject().also {
            it.put("file_type", fileType)
            spentTime?.let { sp -> it.put("spent_time", sp) }
            it.put("draft_id", draftId)
            it.put("create_source", createSource)
            it.put("is_success", isSuccess)
            it.put("export_type", exportType)
            it.put("resolution", resolution)
            it.put("backgroud_id", backgroundId)
            it.put("template_id", templateId)
            it.put("text_number", textNum)
            it.put("picture_number", pictureNum)
            it.put("icon_number", iconNum)
            it.put("shape_number", shapeNum)
            it.put("line_number", lineNum)
            it.put("gif_number", gifNum)
            it.put("chart_number", chartNum)
            it.put("is_avatar", isAvatar)
        }

    }

    fun laipicAppDesignIDPhoto() {
        var params = JSONObject().also {
            it.put("file_type", idPhoto.fileType)
            it.put("source", idPhoto.source)
            // size is left out when unset, while the other ID-photo fields are written as they
            // stand.
            idPhoto.size?.let { s -> it.put("size", s) }
            it.put("beauty_number", idPhoto.beautyNumber)
            it.put("refine_number", idPhoto.refineNumber)
            it.put("is_matting", idPhoto.isMatting)
            it.put("scene", idPhoto.scene)
            it.put("scene2", idPhoto.scene2)
        }
        trackEvent("LaipicAppDesignIDPhoto", params)
    }

    fun LaipicAppDesignMattingExport(
        fileType: String
    ) {
        var params = JSONObject().also {
            it.put("file_type", fileType)
            // Uses the shared aiMattingSource rather than a parameter, so the caller that opened
            // matting must set it before export.
            it.put("source", aiMattingSource)
        }
        trackEvent("LaipicAppDesignMattingExport", params)

    }


    fun laiivaShare(share: SensorInfo.Share) {
        var params = JSONObject().also {
            // Keys use the shape_ spelling exactly as the receiving analytics schema expects them.
            // Values are copied from the Share object as they are.
            it.put("shape_platform", share.shapePlatform)
            it.put("shape_portal", share.shapePortal)
            it.put("shape_type", share.shapeType)
        }
        trackEvent("laiivaShare", params)

    }

    fun laiivaQuitEdit(time: Long, type: String) {
        var params = JSONObject().also {
            it.put("quit_type", type)
            it.put("residence_time", time)
        }
        trackEvent("laiivaQuitEdit", params)

    }

    /**
     * Nullable type and keyword are passed straight to put, so a null value removes that key from
     * the payload.
     */
    fun laiivaSearchResultClick(
        type: String?,
        resultNumber: Int,
        keyword: String?
    ) {
        var params = JSONObject().also {
            it.put("type", type)
            it.put("result_number", resultNumber)
            it.put("keyword", keyword)
        }
        trackEvent("laiivaSearchResultClick", params)

    }

    fun laiivaUploadFile(filePath: String?) {
        // Nothing is tracked when the path is null or empty, or when the file does not exist.
        if (filePath.isNullOrEmpty() || !FileUtils.isFileExists(filePath)) return
        val size: Double = FileUtils.getFileSize(filePath, ConstUtils.MemoryUnit.MB)
        // The size in megabytes is kept to three decimals, so 1.23456 MB is reported as "1.235".
        val decimal: String = String.format("%.3f", size)
        // The suffix test is case-sensitive: "clip.mp4" counts as video, but "clip.MP4" falls
        // through to picture.
        val type: String = if (filePath.endsWith(".mp4") || filePath.endsWith(".mov") || filePath.endsWith(".m4v")
            || filePath.endsWith(".avi") || filePath.endsWith(".wmv")
        ) {
            "视频"
        } else {
            "图片"
        }
        val params = JSONObject().also {
            it.put("type", type)
            it.put("size", decimal)
        }
        trackEvent("laiivaUploadFile", params)
    }

    fun laiivaAppCategory1Click(categoryId: String?, categoryName: String?) {
        var params = JSONObject().also {
            // Null id or name values drop their keys, as with other nullable puts in this object.
            it.put("category_id", categoryId)
            it.put("category_name", categoryName)

        }
        trackEvent("laiivaAppCategory1Click", params)
    }

    /**
     * Nullable bannerTitle and urlTitle are omitted when null, while action and type are always
     * present.
     */
    fun laipicAppBannerPopup(action: String, bannerTitle: String?, urlTitle: String?, type: String) {
        var params = JSONObject().also {
            it.put("action", action)
            it.put("banner_title", bannerTitle)
            it.put("url_title", urlTitle)
            it.put("type", type)
        }
        trackEvent("laipicAppBannerPopup", params)

    }

    fun avatarCardExport(cardExport: SensorInfo.CardExport) {
        var params = JSONObject().also {
            it.put("change_text", cardExport.changeText)
            it.put("change_role", cardExport.changeRole)
            it.put("change_action", cardExport.changeAction)
            it.put("change_background", cardExport.changeBackground)
        }
        trackEvent("AvatarCardExport", params)

    }
    fun laipicAppTemplateDetailView(source:String){
        var param=JSONObject().also {
            it.put("source",source)
        }
        trackEvent("laipicAppTemplateDetailView",param)
    }
    /**
     * Reads templateSource without clearing it, so repeated views report the same source until
     * createlaiivaEntry resets it.
     */
    fun laipicAppTemplateCenterView() {
        var params = JSONObject().also {
            it.put("source", templateSource)
        }
        trackEvent("laipicAppTemplateCenterView", params)
    }

    /**
     * The event name sent is AvatarBroadcastHomepageClick, not the function's own name.
     */
    fun LaipicAppMetaReportHomeClick(click_type : String){
        var param = JSONObject().also {
            it.put("click_type", click_type)
        }
        trackEvent("AvatarBroadcastHomepageClick", param)
    }

    @Throws(JSONException::class)
    fun metaReportExport(metaReportExportInfo: SensorInfo.MetaReportExportInfo) {

        // Fields are copied one-to-one under snake_case keys; avatar_name_list is written under
        // the capitalised key Avatar_name_list.
        var param = JSONObject().also {
            it.put("video_duration", metaReportExportInfo.video_duration)
            it.put("is_title", metaReportExportInfo.is_title)
            it.put("words_number", metaReportExportInfo.words_number)
            it.put("is_subtitles", metaReportExportInfo.is_subtitles)
            it.put("is_custom_background", metaReportExportInfo.is_custom_background)
            it.put("is_success", metaReportExportInfo.is_success)
            it.put("definition", metaReportExportInfo.definition)
            it.put("generation_method", metaReportExportInfo.generation_method)
            it.put("character_platform_type_list", metaReportExportInfo.character_platform_type_list)
            it.put("page_number", metaReportExportInfo.page_number)
            it.put("character_name_list", metaReportExportInfo.character_name_list)
            it.put("Avatar_name_list", metaReportExportInfo.avatar_name_list)
        }
        trackEvent("AvatarBroadcastExport", param)

    }

    fun registerSuperProperties(ctx:Context){
    }
}

fun View.setEventName(eventName: String) {
}

// 打点数据:普通事件
inline fun trackEvent(eventName: String, propertiesBlock: (JSONObject) -> Unit) {
    // A fresh JSONObject is created for each call and handed to the block, which fills in the
    // properties.
    propertiesBlock(JSONObject())
}

// 打点数据:普通事件
fun trackEvent(eventName: String, properties: JSONObject? = null) {
}
