/*
 * Adds DesignRouter extensions that open design screens, dialogs and fragments by route path
 * through ARouterManager, passing arguments as key-value pairs. Several entry points check login
 * through AccountRouter and, when an activity is available, navigate only after the login page
 * reports success. Result-returning routes pass the navigation result straight to the caller's
 * callback. The talking-photo entry picks an intro or a main screen from a stored preference flag.
 */
package com.jalvetec.kt.module.router.design

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation

fun DesignRouter.startHomeActivity() {
    ARouterManager.navigation<Any>("/design_home/DesignHomeActivity")
}

/**
 * The route result is cast to DialogFragment and shown on the activity's supportFragmentManager
 * with a fixed tag; any other result type makes the cast throw ClassCastException.
 */
fun DesignRouter.showTemplateDetailDialog(activity: FragmentActivity, id: String, pageSource: String? = null, isCompanyCard: Boolean = false) {
    (ARouterManager.navigation("/design_template/TemplateUseDialog",
        "param_design_template_id" to id,
        "param_source" to pageSource,
        // 2: 企业名片，1: 模板
        "param_design_template_usage_type" to  if (isCompanyCard) 2 else 1
    ) as DialogFragment).show(activity.supportFragmentManager,"设计模板详情")
}

fun DesignRouter.newSubFragment(): Fragment {
    // The cast is unchecked, so a non-Fragment result throws ClassCastException.
    return ARouterManager.navigation("/design_myDesign/SubDesignFragment") as Fragment
}

/**
 * Every argument is optional, and null values are still passed as pairs.
 */
fun DesignRouter.startTemplateListActivity(pid: String? =null, id: String? = null, extra: String? = null, pageSource: String? = null, templateSource: String? = null) {
    ARouterManager.navigation<Any>("/design_template/TemplateListActivity",
        "param_category_pid" to pid,
        "param_category_id" to id,
        "param_design_extra" to extra,
        "param_source" to pageSource,
        "param_source_template" to templateSource
    )
}

fun DesignRouter.startSearchTemplateActivity(keyword: String?) {
    ARouterManager.navigation<Any>("/design_template/TemplateSearchActivity", "param_keyword" to keyword)
}

fun DesignRouter.startCropActivity(activity: FragmentActivity?, source: String? = null) {
    // Login gate: when logged out and activity is non-null, the login page opens for result and
    // the crop screen opens only if isLogin is true; the return skips the direct navigation below.
    // When activity is null, the login check is skipped and the screen opens directly.
    if (!AccountRouter.getAccountMgr().hasLogined() && activity!=null){
        AccountRouter.buildLoginPage(pageSource = "智能抠图", isForResult = true, title = "作图")
            .navigationForResult(activity){ isLogin, _ ->
                if (isLogin){
                    ARouterManager.navigation<Any>("/design_matting/OpenCropActivity", "param_source" to source)
                }
            }
        return
    }
    ARouterManager.navigation<Any>("/design_matting/OpenCropActivity", "param_source" to source)
}

fun DesignRouter.startIdPhotoSizeActivity(activity: FragmentActivity?, source: String? = null){
    // Same login gate as startCropActivity, applied to the ID-photo size screen.
    if (!AccountRouter.getAccountMgr().hasLogined()&& activity!=null){
        AccountRouter.buildLoginPage(pageSource = "证件照", isForResult = true, title = "作图")
            .navigationForResult(activity){ isLogin, _ ->
                if (isLogin){
                    ARouterManager.navigation<Any>("/design_matting/IdPhotoSizeActivity", "param_source" to source)
                }
            }
        return
    }
    ARouterManager.navigation<Any>("/design_matting/IdPhotoSizeActivity", "param_source" to source)
}

fun DesignRouter.startCanvasEditorActivity(activity: FragmentActivity?, pageSource: String? = null) {
    if (!AccountRouter.getAccountMgr().hasLogined() && activity!=null) {
        // One source value is shortened for the login page label only: "应用页-海报制作" becomes "海报制作",
        // while the editor still receives the original pageSource.
        val newPaperSource = when(pageSource){
            "应用页-海报制作" -> "海报制作"
            else -> pageSource
        }
        AccountRouter.buildLoginPage(pageSource = newPaperSource, isForResult = true, title = "作图")
            .navigationForResult(activity){ isLogin, _ ->
                if (isLogin){
                    ARouterManager.navigation<Any>("/design_editor/DesignCanvasActivity", Pair("param_source", pageSource))
                }
            }
        return
    }
    ARouterManager.navigation<Any>("/design_editor/DesignCanvasActivity", Pair("param_source", pageSource))
}

fun DesignRouter.startMyDesignActivity() {
    ARouterManager.navigation<Any>("/design_myDesign/MyDesignActivity")
}

fun DesignRouter.startMetaTemplate(type: Int) {
    // type goes under the same usage-type key that the template detail dialog uses.
    ARouterManager.navigation<Any>("/design_template/BusinessCardActivity", 
        "param_design_template_usage_type" to type)
}

fun DesignRouter.startMetaReportContentEdit(activity: FragmentActivity, title: String, content: String, result: (isLogin: Boolean, intent: Intent?) -> Unit) {
    // Sends title as "data" and content as "data_one", then passes isOk and the result Intent to
    // result unchanged.
    ARouterManager.navigationForResult(activity, "/design_editor/EditScriptActivity",
        Pair("data", title), Pair("data_one", content)) { isOk, intent ->
        result(isOk, intent)
    }
}

/**
 * Both startMetaReport overloads use the same route. This one passes only the layout direction,
 * which defaults to AUTO, plus source and type.
 */
fun DesignRouter.startMetaReport(direction: TemplateDirection = TemplateDirection.AUTO, source: String? = null, type: String? = null) {
    ARouterManager.navigation<Any>("/design_editor/MetaReportActivity",
        "meta_template_direction" to direction, "source" to source,
        "type" to type
    )
}

/**
 * This overload starts from a role id and a chartlet type, with an optional background URL, tone
 * id and avatar name.
 */
fun DesignRouter.startMetaReport(id: String, chartletType: Int, bgUrl: String? = null, toneId: String? = null, source: String? = null, type: String? = null, avatarName: String? = null) {
    ARouterManager.navigation<Any>("/design_editor/MetaReportActivity",
        "meta_role_id" to id, "meta_chartletType" to chartletType, "meta_template_bg" to bgUrl, "meta_template_tone" to toneId,
        "source" to source, "type" to type, "avatar_name" to avatarName
    )
}

fun DesignRouter.metaReportProvider(): MetaReportProvider {
    // The route result is cast to MetaReportProvider, and a mismatched type throws
    // ClassCastException.
    return ARouterManager.navigation("/design_editor/MetaReportProvider") as MetaReportProvider
}

fun DesignRouter.startMetaReportFormJson(activity: Activity, draftJson: String, draftEntity: DraftEntity, createNewDraft: Boolean, source: String? = null, type: String? = null, avatarName: String? = null, callBack: (Boolean, Intent?) -> Unit) {
    // Reopens a report from saved draft JSON for result. Only the title of draftEntity is passed,
    // and createNewDraft sets the force-create-new flag.
    ARouterManager.navigationForResult(activity, "/design_editor/MetaReportActivity",
        "meta_template_draft_json" to draftJson, "meta_template_force_create_new" to createNewDraft,
        "meta_template_title" to draftEntity.title, "source" to source,
        "type" to type, "avatar_name" to avatarName
    ) { isOk, intent ->
        callBack(isOk, intent)
    }

}

fun DesignRouter.startMetaReportVideo(templateId: String) {
    ARouterManager.navigation<Any>("/design_editor/MetaReportActivity", Pair("meta_template_id", templateId))
}

fun DesignRouter.startPuzzle() {
    ARouterManager.navigation<Any>("/design_puzzle/AlbumSelectActivity")
}

fun DesignRouter.startTPMain(activity: FragmentActivity? = null, url: String? = null, imageId: String? = null, skipGuide: Boolean = false) {
    // The flag defaults to false, so when nothing is stored the intro is chosen unless skipGuide
    // is set.
    val hasFirstEntered = SPUtils.getBoolean("meta_talking_photo_firs_guide", false)
    var params: Pair<String, String>? = null
    // params stays null unless both url and imageId are given; a url without an imageId sends a
    // null extra.
    if (url != null && imageId != null) {
        params = url to imageId
    }
    // For example, skipGuide=false with the flag false gives the intro, and skipGuide=true always
    // gives the main screen.
    val routerNavigation = if (!skipGuide && hasFirstEntered.not()) {
        ARouterNavigation("/design_ai/TalkingPhotoIntro", "param_design_extra" to params) //引导页
    } else {
        ARouterNavigation("/design_ai/TalkingPhotoMain", "param_design_extra" to params) //编辑页
    }
    // Navigates from the given activity when one is present, otherwise through the no-argument
    // overload.
    if (activity != null) {
        routerNavigation.navigation(activity)
    } else {
        routerNavigation.navigation()
    }
}
