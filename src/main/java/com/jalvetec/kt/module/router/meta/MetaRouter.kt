/*
 * Turns meta-module actions into router calls. Each function resolves a MetaConstants path through
 * ARouterManager, attaches extras as key-value pairs, and either starts the target or casts the
 * returned object to a Fragment or DialogFragment. MetaService is looked up again on each access
 * rather than cached. Some entry points check preconditions first: login and the current model's
 * state for sharing, an existing character for the model manager, and a non-null activity for
 * dialogs.
 */
package com.jalvetec.kt.module.router.meta

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.basic.BasicRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

object MetaRouter {
    /**
     * Without this, the getter would compile to getService() and clash with the function below, so
     * Java sees it as service().
     */
    @get:JvmName("service")
    val service get() = getService()

    fun getService() = ARouterManager.navigation(MetaConstants.HOME_SERVICE) as MetaService

    fun goUnity(activity: FragmentActivity) {
        // Reuses the offline tip dialog. Confirming copies the web link to the clipboard and shows
        // a toast, while cancel stays null.
        showUnityTipDialog(
            activity, "温馨提示",
            "数字人编辑器维护中，暂时无法使用，可前往Web端“我的工作台-数字人”使用，编辑好后可在APP内使用。"
        , ok = {
            toastS("链接已复制到剪贴板")
            AppUtils.copyTextToClipboard(activity, "https://www.app.example/")
        })
    }

    fun newMetaShopFragment(): Fragment {
       return ARouterManager.navigation(MetaConstants.Path.META_SHOP) as Fragment
    }

    fun startMetaShopDetails(
        chartletType: Int,
        metaId: String,
        activity: Activity? = null,
        pageSource: String? = null,
        activityResult: ((Boolean?, Intent?) -> Unit)? = null
    ) {
        val params = arrayOf(
            MetaConstants.Extra.META_SHOP_CHART_TYPE to chartletType,
            MetaConstants.Extra.META_SHOP_ID to metaId,
            "source" to pageSource
        )
        // The for-result route needs both an activity and a callback. If either is missing, it
        // falls back to plain navigation and the callback is never invoked.
        if (activity != null && activityResult != null) {
            ARouterManager.navigationForResult(
                activity, MetaConstants.Path.META_SHOP_DETAILS, *params, activityResult = activityResult
            )
        } else {
            ARouterManager.navigation(MetaConstants.Path.META_SHOP_DETAILS, *params)
        }
    }

    fun startTemplateList(type: Int) {
        ARouterManager.navigation<Any>(MetaConstants.Path.TEMPLATE, MetaConstants.Extra.TEMPLATE_TYPE to type)
    }

    fun startEmojiActivity() {
        ARouterManager.navigation<Any>(MetaConstants.Path.EMOJI)
    }


    /**
     * 展示 Unity 离线
     */
    fun showUnityTipDialog(
        activity: FragmentActivity?,
        title: String,
        desc: String,
        ok: (() -> Unit)?,
        cancel: (() -> Unit)? = null
    ) {
        // Title and description travel under the extras "data" and "data_one". The cast throws if
        // the route does not yield a DialogFragment.
        val fragment = ARouterManager.navigation(
            MetaConstants.Path.UNITY_OFFLINE_TIP,
            Pair("data", title),
            Pair("data_one", desc)
        ) as DialogFragment
        // Callbacks only reach dialogs that implement IMetaDialogView. Any other dialog still
        // shows but ignores ok and cancel.
        if(fragment is IMetaDialogView){
            fragment.setParam(ok, cancel)
        }
        if (activity != null) {
            fragment.show(
                activity.supportFragmentManager,
                activity.javaClass.simpleName
            )
        } else {
            toastS("无效的Activity参数")
        }
    }

    fun showTemplateMetaCharacter(activity: FragmentActivity){
        (ARouterManager.navigation( MetaConstants.Path.META_ROLE_TEMPLATE) as DialogFragment).show(
            activity.supportFragmentManager,
            activity.javaClass.simpleName
        )
    }

    fun startCustomMetaWeb(source: String) {
        // The URL comes from BasicRouter's service and is opened through
        // UnclassedRouter.startWebActivity.
        var serviceUrl = BasicRouter.service.getCustomMetaUrl()
        UnclassedRouter.startWebActivity(serviceUrl)
    }

    fun startModelManager() {
        if (getService().isCreateCharacter()) {
            ARouterManager.navigation<Any>(MetaConstants.Path.MODEL_MANAGER)
        } else {
            toastS("没有数字人？")
        }
    }

    fun startMetaShare() {
        // A user who is not logged in goes to the login page. Otherwise the using model must
        // exist, be unexpired, have chartletType 2 and be ready at P0 before the share page opens.
        // Each failure ends in a toast, and expired and unsupported models share one message.
        if(!AccountRouter.accountMgr.hasLogined()){
           AccountRouter.buildLoginPage().navigation()
        }else{
            val service = getService()
            val usingModel = service.getUsingModel()
            if (usingModel != null){
                if (!usingModel.isExpired()){
                    if (usingModel.chartletType == 2) {
                        if(usingModel.isStateReady(MetaModel.SSState.P0)) {
                            ARouterManager.navigation(MetaConstants.Path.META_SHARE)
                        }else{
                            toastS("数字人资源正在生成中，请稍后再试")
                        }
                    } else {
                        toastS("当前人物暂不支持生成分享")
                    }
                }else{
                    toastS("当前人物暂不支持生成分享")
                }
            }else{
                toastS("数字人不存在")
            }
        }
    }
}
