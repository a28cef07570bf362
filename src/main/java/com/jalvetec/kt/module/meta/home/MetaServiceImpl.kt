/*
 * Implements MetaService by handing model queries, polling and cleanup straight to
 * ModelController, and adds the UI flows for the character picker, the shop tab fragment and the
 * digital identity card. openDigitalIdCard checks the in-use model, then asks the server for the
 * model's chained card; on success it opens DcCardActivity, and on failure it falls through to
 * unCerChainRole. unCerChainRole checks VIP status and remaining claims, then shows a
 * DcFinishTipsDialog that can lead to the VIP center or DigitalCertificationActivity. Each network
 * call goes through jalveTecApiTransformer and registers its Disposable with the routable view.
 */
package com.jalvetec.kt.module.meta.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.base.ext.isCreatedBySelf
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.meta.home.interceptor.MetaModelInterceptor
import com.jalvetec.kt.module.meta.home.ui.digital_certification.DcCardActivity
import com.jalvetec.kt.module.meta.home.ui.digital_certification.DigitalCertificationActivity
import com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog.DcFinishTipsDialog
import com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog.DcTipsDialog
import com.jalvetec.kt.module.meta.home.ui.shop.fragment.MetaShopAssistantTabFragment
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.kt.module.meta.home.widget.MetaCharacterSelectDialog
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.meta.MetaService
import com.jalvetec.kt.module.router.meta.model.ModelPollCondition
import com.jalvetec.kt.module.router.meta.model.ModelUpdater
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.ApiCodeUtils
import com.jalvetec.laihuabase.http.ResultFilter
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function

class MetaServiceImpl : MetaService {

    /**
     * Set on each newTemplateCharacter call; it keeps only the latest dialog.
     */
    private var templateCharFragment: MetaCharacterSelectDialog? = null
    override fun init(context: Context?) {
    }

    /**
     * Each read of this property builds a new interceptor, so callers get separate instances.
     */
    override val metaModelInterceptor: MetaModelInterceptor
        get() = MetaModelInterceptor()

    override fun isCreateCharacter(): Boolean {
        return ModelController.isCreateCharacter()
    }

    override fun checkUnityResourceDownload(): Boolean {
        return ModelController.checkUnityResourceDownload()
    }

    override fun observeModels(
        owner: LifecycleOwner,
        condition: ModelPollCondition?,
        params: ModelParams,
        observer: Observer<MetaModelList>
    ): ModelUpdater {
        return ModelController.observeModels(owner, condition, params, observer)
    }

    override fun updateAllObserveModelSilence() {
        ModelController.updateAllObserveModelSilence()
    }

    override fun updateAllObserveModel(): Single<*> {
        return ModelController.updateAllObserveModel()
    }

    override fun getUsingModel(modelParams: ModelParams): MetaModel? {
        return ModelController.getUsingModel(modelParams)
    }

    override fun getModelList(modelParams: ModelParams): MetaModelList? {
        return ModelController.getModelList(modelParams)
    }

    override fun requestCleanupResources() {
        ModelController.requestCleanupResources()
    }

    /**
     * Returns the picker as a plain Fragment; the caller shows it, and the callback receives the
     * chosen model, or null.
     */
    override fun newTemplateCharacter(callback: (MetaModel?) -> Unit): Fragment {
        val dialog = MetaCharacterSelectDialog()
        templateCharFragment = dialog

        dialog.mCallback = (callback)

        return dialog
    }

    /**
     * Runs the in-use model through four guards, each ending in a toast: a model exists,
     * chartletType is 2, the user created it, and state P1 is ready. Only then does it hit the
     * network.
     */
    override fun openDigitalIdCard(routableView: IRoutableView) {
        val context = routableView.getContext() ?: return
        val currentModel = getUsingModel()
        if (currentModel == null) {
            toastS("当前未使用数字人角色")
            return
        }
        /**
         * 非真人不要开启这个入口 chartletType  2 真人需要这个
         */
        if (currentModel.chartletType != 2) {
            toastS("当前人物暂不支持生成身份卡")
            return
        }

        if (!currentModel.isCreatedBySelf()) {
            toastS("当前人物暂不支持生成身份卡")
            return
        }

        if (!currentModel.isStateReady(MetaModel.SSState.P1)) {
            toastS("当前模型物料生成中，请稍后再试")
            return
        }

        // Loading is turned on here, and both subscribe branches turn it off before doing anything
        // else.
        routableView.onLoadingStateChanged(true)
        val apiService = JalveTecApi.MetaApi::class.java
        RetrofitMgr.getCommonRetrofit().create(apiService).requestDcUserChained(currentModel.chartletId)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                routableView.onLoadingStateChanged(false)
                // The view's context is read again at callback time, so the activity is skipped if
                // the view no longer has one.
                routableView.getContext()?.let { ctx ->
                    val intent = Intent(ctx, DcCardActivity::class.java).apply {
                        putExtras(bundleOf("data" to currentModel.chartletId))
                        // Android P and later require FLAG_ACTIVITY_NEW_TASK to start an activity
                        // from a non-Activity context; an Activity context keeps the normal task.
                        if (ctx !is Activity) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }
                    }
                    ctx.startActivity(intent)
                }
            }, {
                // A failed chain request is not reported. When the KEY_NO_SHOW_DC_TIPS preference
                // is true, the entitlement check runs right away; otherwise it runs after the user
                // confirms DcTipsDialog.
                routableView.onLoadingStateChanged(false)
                if (SPUtils.getBoolean("KEY_NO_SHOW_DC_TIPS", false)){
                    unCerChainRole(context, routableView)
                    return@subscribe
                }
                DcTipsDialog(context, {
                    unCerChainRole(context, routableView)
                }).show()
            }).also { routableView.addDispose(it) }
    }

    override fun getMetaHomeFragment(categoryId:Int): Fragment {
        // Only the id is meaningful; the other Category fields are filled with empty strings,
        // false, null and 0.
        val category =  Category(categoryId,"","",false,false,null,0)
         return MetaShopAssistantTabFragment.newInstance(category, "")
    }
    /**
     * 判断用户权益
     * 1、非VIP 提示开通
     * 2、VIP+还有可领取次数 提示领取
     * 3、VIP+可领取次数已用完 提示无法领取
     */
    private fun unCerChainRole(context: Context, routableView: IRoutableView) {
        // The VIP manager is looked up through the router path "/pay/widget" on each call, not
        // cached.
        val vipProvide = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
        if (!vipProvide.isVIP(AccountUtils.userId)) {
            showScFinishTipDialog(context, "提示", "您的账户是基础创作版，暂不支持身份卡领取。开通会员，解锁1次身份卡权益。", "去升级", {
                // A wrapped context (such as a view's theme wrapper) is unwrapped to its activity.
                var ctx = context
                while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
                (ctx as? Activity)?.let { activity ->
                    PayRouter.startKtVipCenterActivity(activity, "数字认证") { _, _ -> }
                }
            })
            return
        }

        val apiService = JalveTecApi.MetaApi::class.java
        RetrofitMgr.getCommonRetrofit().create(apiService).requestDcAllUserInfo()
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                // Remaining claims are total minus the claimed entries. For example, total 3 with
                // 1 entry in result gives ableSize 2, so the claim dialog shows. A null data or
                // result counts as no claims left.
                var ableSize = 0
                val data = it.data
                val hasAble = data?.let { alliberUser ->
                    alliberUser.result?.let { result ->
                        ableSize = alliberUser.total - result.size
                        ableSize > 0
                    } ?: false
                } ?: false
                if (hasAble) {
                    showScFinishTipDialog(context, "提示", "您的账户当前还可领取次${ableSize}次身份卡", "领取身份卡", {
                        //判断当前使用的模型id
                        val currentModelId = ModelController.getUsingModel()?.let {
                            it.chartletId
                        }
                        currentModelId?.let { chartId ->
                            context.let { ctx ->
                                val intent = Intent(ctx, DigitalCertificationActivity::class.java).apply {
                                    putExtras(bundleOf("data" to chartId))
                                    if (ctx !is Activity) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                    }
                                }
                                ctx.startActivity(intent)
                            }
                        }
                    })
                    return@subscribe
                }
                // Reached when data is missing, result is null, or the claimed count equals or
                // exceeds the total.
                showScFinishTipDialog(context, "提示", "您的账户当前可领取次数已用完，暂无法领取", "我知道了")
            }, {
                // Failure here is only logged; the user sees no dialog.
                JalvetecLogger.i("数字信息 ${it.message}")
            })
            .also { routableView.addDispose(it) }
    }

    /**
     * A null onOkListener gives a dialog whose button only acknowledges.
     */
    private fun showScFinishTipDialog(
        context: Context,
        title: String,
        content: String,
        okDes: String,
        onOkListener: ((String) -> Unit)? = null
    ) {
        DcFinishTipsDialog(context, onOkListener, title, content, okDes).show()
    }

    /**
     * Runs every response through ResultFilter and turns any error into the one from
     * ApiCodeUtils.checkError, so subscribers see mapped errors. The threading from schedule is
     * applied inside the transformer.
     */
    private fun <T> jalveTecApiTransformer(): SingleTransformer<ResultData<T>, ResultData<T>> {
        return SingleTransformer { upstream: Single<ResultData<T>> ->
            upstream.map(ResultFilter<T>())
                .onErrorResumeNext(Function<Throwable, SingleSource<ResultData<T>>> { t: Throwable ->
                    Single.error(
                        ApiCodeUtils.checkError(t)
                    )
                }).schedule()
        }
    }
}
