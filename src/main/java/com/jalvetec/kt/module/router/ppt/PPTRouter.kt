/*
 * Wraps ARouterManager calls so callers open PPT-module pages, dialogs and services by method
 * rather than by raw path strings. Each method picks a path from PPTConstants and packs its
 * arguments as key-to-value pairs. The start methods navigate at once and discard the result. The
 * new and create methods cast the returned object to a Fragment type for the caller to show, and
 * buildPPTPreviewActivity only constructs a navigation object.
 */
package com.jalvetec.kt.module.router.ppt

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation

object PPTRouter {

    /**
     * The cast throws if navigation returns null or an object that is not a Fragment, so this
     * route must resolve to a fragment.
     */
    fun newAIPPTFragment() = ARouterManager.navigation(PPTConstants.Path.PPT_AI_HOME_FRAGMENT) as Fragment

    /**
     * Looks up the service registered under Provider.AI_PPT_MANGER; the same cast rule applies,
     * here to PPTProvider.
     */
    fun getAIPPTManger() = ARouterManager.provider(PPTConstants.Provider.AI_PPT_MANGER) as PPTProvider

    /**
     * 跳转所有文档界面
     * */
    fun startFileAllActivity() {
        ARouterManager.navigation<Any>(PPTConstants.Path.FILE_ALL)
    }

    /**
     * 跳转其他文档界面
     * @param fileType 本地还是线上模板
     * */
    fun startFileOtherActivity(fileType: FileTypeEnum) {
        // Only the enum's typeId goes into the FILE_TYPE extra, not the enum itself.
        ARouterManager.navigation<Any>(PPTConstants.Path.FILE_OTHER, PPTConstants.Extra.FILE_TYPE to fileType.typeId)
    }

    /**
     * 打开本地文档
     * */
    fun startLocalDocActivity(type: Int = 11) {
        ARouterManager.navigation<Any>(PPTConstants.Path.LOCAL_DOC_ACTIVITY, "type" to type)
    }

    /**
     * 打开文档预览界面,相册，导出结果
     */
    fun startDocPreviewActivity(data: ArrayList<String>?, title: String, from: Int) {
        // A null data list is passed through unchanged under "data".
        ARouterManager.navigation<Any>(PPTConstants.Path.DOC_PREVIEW_ACTIVITY, "data" to data, "title" to title, "VIEW_FROM" to from)
    }

    /**
     * 打开翻译文件选择
     * */
    fun createDocSelectFragment():DialogFragment{
        return  ARouterManager.navigation(PPTConstants.Path.DOC_SELECT_DIALOG) as DialogFragment
    }

    /**
     * 打开翻译结果success dialogfragment
     * @param list 必传数据
     * @param length document,excel
     * */
    fun createDocXImgSuccessFragment(list:ArrayList<String>,length:ArrayList<String>?=null,creativeTypeEntry:String=""):DialogFragment{
        // length is sent under "data_one" and creativeTypeEntry under "data_two", even when they
        // keep their defaults.
        return  ARouterManager.navigation(PPTConstants.Path.DOC_X_SUCCESS_DIALOG_FRAGMENT,"data" to list,"data_one" to length,"data_two" to creativeTypeEntry) as DialogFragment
    }

    /**
     * 翻译文档类型选择
     * */
    fun createDocXTypeSelectFragment(uri: String,type:String  = "application/vnd.ms-powerpoint"): DialogFragment {
        // type falls back to the legacy PowerPoint MIME type when the caller omits it.
        return ARouterManager.navigation(PPTConstants.Path.DOC_X_TYPE_SELECT_DIALOG,"data" to uri,"type" to type) as DialogFragment
    }

    /**
     * 打开ppt ai生成参数填写页面
     * */
    fun startGeneratePPTActivity(templateId:String,title: String, content:String,exportType:Int) {
        // Keys do not follow parameter order: title goes under "data", content under "data_one",
        // templateId under "id" and exportType under "type".
        ARouterManager.navigation<Any>(PPTConstants.Path.AI_GENERATE_PPT,"id" to templateId,"data_one" to content,"data" to title,"type" to exportType)
    }

    /**
     * 打开预览页面
     * */
    fun buildPPTPreviewActivity(data:String,exportType:Int):ARouterNavigation{
      return   ARouterNavigation(PPTConstants.Path.AI_PPT_PREVIEW,"data" to data,"type" to exportType)
    }


    /**
     * 打开模板预览页（视频）
     * */
    fun startTemplatePreview(data: PPTTemplateEntity) {
        ARouterManager.navigation<Any>(PPTConstants.Path.PPT_TEMPLATE_PREVIEW, "data" to data)
    }
}
