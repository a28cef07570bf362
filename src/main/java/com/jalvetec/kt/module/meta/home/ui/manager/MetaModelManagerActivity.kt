/*
 * Shows the user's digital human models in a horizontal list led by an add entry, plus details and
 * actions for the selected model. ModelController.observeModels delivers model lists to the
 * observer set up in initObserve, which filters, sorts and rebinds the adapter, then passes the
 * chosen model to onModelChanged; that drives setModelViewState, setModelEditable and setUseText.
 * updateModels clears the selection and asks the ModelUpdater to refetch, on start, after a
 * successful save or delete reported by the view model, and on resume once mJumpToCreate is set.
 * mSelectedModel, mModelList and mModelViewState are the state these steps share.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.base.ext.isCreatedBySelf
import com.jalvetec.kt.module.entity.constants.MetaActionMapping
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaActivityModelManagerBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemModelManagerAddBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemModelManagerModelBinding
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.meta.model.ModelPollCondition
import com.jalvetec.kt.module.router.meta.model.ModelUpdater
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.xlog.LogUtils
import io.reactivex.disposables.Disposable
import androidx.lifecycle.ViewModelProvider

class MetaModelManagerActivity :
    BaseBindVMActivity<MetaModelManagerViewModel, KtMetaActivityModelManagerBinding>() {

    /**
     * Builds the view model through the shared factory from Injection, passing null to it.
     */
    override fun initVM(): MetaModelManagerViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(MetaModelManagerViewModel::class.java)
    }

    /**
     * The STATE_ values match the numbers -1, 1 and 0 that setModelViewState and setUseText
     * compare against; MODEL_ID_ADD is the id of the placeholder row placed first in the list.
     */
    companion object {
        private const val MODEL_ID_ADD = "add"
        private const val STATE_FAILURE = -1
        private const val STATE_LOADING = 1
        private const val STATE_SUCCESS = 0
    }

    /**
     * Last state applied by setModelViewState; null until the first call, so the first state is
     * always applied in full.
     */
    private var mModelViewState: Int? = null
    /**
     * Glide target of the loading icon, destroyed before each new load and again in onDestroy.
     */
    private var mLoadingViewTarget: ViewTarget<*, *>? = null
    private val mActions = listOf(MetaActionMapping.HELLO, MetaActionMapping.WAIT)
    /**
     * Readiness of every model is judged against this state, built from the HELLO and WAIT
     * actions; the !! makes construction throw if getProlongedState returns null.
     */
    internal val mActionState = MetaActionMapping.getProlongedState(mActions)!!

    /**
     * Created on first use and has no negative button.
     */
    internal val mModelSizeLimitDialog: CommonTipDialog by lazy {
        CommonTipDialog(
            this,
            title = "超出 5 个人物模型上限",
            content = "当前最多支持创建5个人物，如需创建请删除后再操作。",
            negativeItem = null
        )
    }

    /**
     * Created on first use; confirming hands off to the delete listener built with this activity.
     */
    private val mDeleteTipDialog: CommonTipDialog by lazy {
        CommonTipDialog(
            this,
            "确认删除？",
            "自主创建的数字人删除后将无法恢复，请确认后操作",
            positiveItem = CommonTipDialog.Item("确定", click = MetaModelManagerActivityDeleteConfirmListener(this)),
        )
    }
    /**
     * Disposed and cleared whenever onModelChanged runs, and disposed again in setModelViewState
     * on a state change and in onDestroy.
     */
    private var mLoadDisposable: Disposable? = null
    /**
     * Assigned in initModelAdapter from initView; touching it before that runs throws.
     */
    internal lateinit var mModelAdapter: ItemBindAdapter<MetaModel>
    /**
     * Set in initObserve; updateModels reaches the controller only through this field.
     */
    var mModelUpdater: ModelUpdater? = null
    /**
     * Filtered list from the last observer delivery, without the add placeholder; onModelChanged
     * accepts only models found here by id.
     */
    internal var mModelList: List<MetaModel>? = null
    /**
     * The model the detail area and buttons refer to; updateModels clears it so the next delivery
     * falls back to the list's using model.
     */
    internal var mSelectedModel: MetaModel? = null
    /**
     * Internal so other code can set it; when true, onResume clears it and reloads once.
     */
    internal var mJumpToCreate = false

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isSteep = true
    }

    /**
     * The delete icon only asks for confirmation through mDeleteTipDialog, and the use button is
     * wired later, per state, in setUseText.
     */
    override fun initView() {
        Glide.with(this).load(R.drawable.kt_meta_home_bg_model_manager).into(layout.ivBg)
        layout.ivBack.click { finish() }
        layout.ivDelete.click { mDeleteTipDialog.show() }
        layout.tvEdit.click { goUnityEditor() }
        layout.ivCustom.click(MetaModelManagerActivityCustomClickListener)
        layout.tvExpiredTime.round(12.5f, Color.parseColor("#40000000"))
        layout.tvUse.round(12f, Color.parseColor("#5959F7"))
        initModelAdapter()
    }

    internal fun goUnityEditor() {
        MetaRouter.goUnity(this)
    }

    /**
     * Two builders share one adapter: each row goes to the add binding or the model binding
     * according to its type matcher, and both binders get the same 19dp start and 8dp end margins
     * converted to pixels.
     */
    private fun initModelAdapter() {
        mModelAdapter = itemBindingAdapterBuilder {
            val startMargin = 19f.dpInt
            val endMargin = 8f.dpInt
            val addBuilder = ItemAdapterBuilder<MetaModel, KtMetaHomeItemModelManagerAddBinding>()
            addBuilder.setItemType(MetaModelManagerActivityAddTypeMatcher)
            addBuilder.setItemDataBuild(MetaModelManagerActivityAddBinder(startMargin, endMargin, this))
            addBuilder.setItemClick(MetaModelManagerActivityAddClickListener(this@MetaModelManagerActivity))
            addBuilder.bindingClass = (KtMetaHomeItemModelManagerAddBinding::class.java)
            items.add(addBuilder)
            val modelBuilder = ItemAdapterBuilder<MetaModel, KtMetaHomeItemModelManagerModelBinding>()
            modelBuilder.setItemType(MetaModelManagerActivityModelTypeMatcher)
            modelBuilder.setItemDataBuild(
                MetaModelManagerActivityInitModelAdapterClosure1x2x2(this@MetaModelManagerActivity, startMargin, endMargin, this)
            )
            modelBuilder.setItemClick(MetaModelManagerActivityModelClickListener(this@MetaModelManagerActivity))
            modelBuilder.bindingClass = (KtMetaHomeItemModelManagerModelBinding::class.java)
            items.add(modelBuilder)
        }
        // Horizontal and not reversed, so index 0, the add placeholder, sits at the start.
        layout.rvRole.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layout.rvRole.adapter = mModelAdapter
    }

    /**
     * The model observer is registered before updateModels is called, so the first fetch already
     * has an updater and a listener.
     */
    override fun initObserve() {
        mModelUpdater = ModelController.observeModels(this,
            object : ModelPollCondition {
                // Polling continues for any model not yet ready for mActionState.
                override fun isNeedPoll(metaModel: MetaModel): Boolean {
                    return !metaModel.isStateReady(mActionState)
                }
            },
            observer = { models ->
                val modelList = models?.let { list ->
                    MetaModelList(list.filter {
                        // A model is dropped when its chartletType is 3, or when it is free,
                        // bought and expired all at once; a free model that was bought and has
                        // expired is hidden, while a free unbought one stays.
                        it.chartletType != 3 && (!it.isFree() || !it.isBought() || !it.isExpired())
                    })
                }
                mModelList = modelList
                val usingModel = mSelectedModel ?: modelList?.getUsingModel()
                onModelChanged(usingModel)

                LogUtils.d("数据刷新: mSelectedModel:${mSelectedModel?.id} 过期:${mSelectedModel?.isExpired()}")

                val list = arrayListOf<MetaModel>().apply {
                    // Sorting runs only with two or more models, and the add placeholder is
                    // inserted at index 0 after sorting, so the comparator never moves it.
                    mModelList?.let { list -> addAll(list) }
                    if(this.size>1){
                        this.sortWith(MetaModelManagerActivityRecommendComparator<MetaModel>())
                    }
                    add(0, MetaModel(MODEL_ID_ADD))
                }
                mModelAdapter.setItemData(list)
                try {
                    // Any exception from scrolling to the selected model is printed and ignored,
                    // so the refresh is not interrupted.
                    layout.rvRole.smoothScrollToPosition(list.indexOf(mSelectedModel))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        updateModels()
        // A successful save reloads the list and then runs the finisher with the new list; a
        // failure only shows a toast.
        mViewModel.saves.observe(this, { success ->
            if (success) {
                updateModels(MetaModelManagerActivityModelsUpdatedFinisher(this))
            } else toastS("保存失败，请重试")
        })
        mViewModel.deleted.observe(this, {
            if (it)
                updateModels()
            else toastS("删除失败，请重试")
        })
        // The loading dialog follows showLoading, and msg and showError are each shown as a toast
        // when present.
        mViewModel.mUiState.observe(this, {
            if (it.showLoading) showLoadingDialog() else dismissLoadingDialog()
            it.msg?.let { s -> ToastUtils.show(s) }
            it.showError?.let { s -> ToastUtils.show(s) }
        })
    }

    /**
     * Clearing mSelectedModel first makes the observer, on its next delivery, pick the list's
     * using model instead of the previous selection. The loading dialog is dismissed on either
     * outcome; a null or empty result closes the screen, and onSuccess runs only for a non-empty
     * list.
     */
    private fun updateModels(onSuccess: ((MetaModelList) -> Unit)? = null) {
        mSelectedModel = null
        showLoadingDialog()
        mModelUpdater?.update(
            onError = {
                toastS(it.message)
                dismissLoadingDialog()
            },
            onSuccess = {
                dismissLoadingDialog()
                if (it.isNullOrEmpty()) {
                    finish()
                } else {
                    onSuccess?.invoke(it)
                }
            }
        )
    }

    /**
     * Matches by id against mModelList, so the current copy of the model is used; an id not in the
     * list only shows a toast and leaves the selection and screen unchanged.
     */
    internal fun onModelChanged(metaModel: MetaModel?) {
        val model = mModelList?.find { it.id == metaModel?.id }
        if (model == null) {
            toastS("数字人不存在")
            return
        } else {
            mSelectedModel = model
        }
        model.let {
            val bought = it.isBought()
            layout.tvName.text = if (bought) it.title ?: "" else "我创建的数字人"
            // The expiry badge shows only for bought models that have not expired, though its text
            // is set either way.
            layout.tvExpiredTime.setVisible(bought && !it.isExpired())
            layout.tvExpiredTime.text = formatEndTimeStr(it.endTime)
            // Any pending load for the old selection is cancelled before the new state is applied.
            mLoadDisposable?.dispose()
            mLoadDisposable = null
            // the screen's state follows the model: shown once ready, else generating or failed
            if (it.isStateReady(mActionState)) setModelViewState(STATE_SUCCESS) else handleModelError(it)
        }
    }

    private fun handleModelError(model: MetaModel) {
        // A model whose generation failed is shown as failed (-1). One that is
        // not ready yet is shown as generating (1).
        if (model.isGenerateFailure()) {
            setModelViewState(-1)
        } else {
            setModelViewState(1)
        }
    }

    /**
     * Delete needs a self-created 3D model; edit also needs that model to be ready or to have
     * failed generation. A null selection hides both.
     */
    private fun setModelEditable() {
        val editable = mSelectedModel?.let { it.isCreatedBySelf() && it.is3DMeta() } == true
        val modelStateReady =
            mSelectedModel?.isStateReady(mActionState) == true || mSelectedModel?.isGenerateFailure() == true
        layout.tvEdit.setVisible(editable && modelStateReady)
        layout.ivDelete.setVisible(editable)
    }

    /**
     * The click listener is rebound on every call and captures state, while mSelectedModel is read
     * at tap time.
     */
    private fun setUseText(state: Int) {
        layout.tvUse.text = when (state) {
            -1 -> {
                "重新生成"
            }
            else -> when {
                // The label checks failure, expiry and recommendation in that order, so an expired
                // model whose generation failed reads as regenerate; a generating model (state 1)
                // falls through to the last two labels.
                mSelectedModel?.isGenerateFailure() == true -> {
                    "重新生成"
                }
                mSelectedModel?.isExpired() == true -> {
                    "开通会员"
                }
                mSelectedModel?.isRecommend() == true -> {
                    "当前角色已设置"
                }
                else -> {
                    "设置为首页形象"
                }
            }
        }
        layout.tvUse.click {
            mSelectedModel?.run {
                when {
                    // Same order as the label, with one extra case: a model not yet ready shows a
                    // toast, a recommended one does nothing, and only the last branch saves
                    // through the view model.
                    state == -1 || isGenerateFailure() -> {
                        goUnityEditor()
                    }
                    isExpired() -> {
                        PayRouter.startDigitalVipCenterActivity(productFrom = "数字人管理")
                    }
                    !isStateReady(mActionState) -> {
                        toastS("数字人生成中，请稍后再试")
                    }
                    isRecommend() -> {
                    }
                    else -> {
                        mViewModel.save(this)
                    }
                }
                // Logged on every tap that has a selected model, whichever branch ran.
                JalvetecLogger.d("设置角色 roleId ${roleId},chareltId $chartletId")
            }
        }
    }

    private fun setModelViewState(state: Int) {
        // Edit/delete visibility and the use button follow the selected model on every call.
        setModelEditable()
        setUseText(state)
        // Repeating the same state skips the rest. This avoids reloading the image and resetting the
        // loading texts on each poll.
        if (mModelViewState == null || mModelViewState!! != state) {
            //停止轮询
            mLoadDisposable?.dispose()
            mModelViewState = state
            layout.laipicModelView.setVisible(state == 0)
            layout.gLoading.setVisible(state != 0)

            // Only failed and generating states load the failure icon; state 0 loads resource 0
            // while the loading group is hidden.
            val resIv = when (state) {
                0 -> {
                    0
                }
                -1, 1 -> {
                    R.drawable.kt_meta_home_icon_model_failure
                }
                else -> {
                    0
                }
            }
            // The previous target is destroyed before reloading so an older request cannot land in
            // ivLoading.
            mLoadingViewTarget?.onDestroy()
            mLoadingViewTarget = Glide.with(this).load(resIv).into(layout.ivLoading)
            // Text exists only for -1 and 1; any other state clears it.
            layout.tvLoading.text = when (state) {
                -1 -> {
                    "您的专属数字人生成失败\n点击下方按钮重新生成"
                }
                1 -> {
                    "你的专属数字人\n正在生成中..."
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * endTime is in seconds and is compared with the current time in seconds, and integer division
     * picks the unit: 7,200 seconds left gives 2 hours, 90,000 gives 1 day, 3,599 gives 59
     * minutes.
     */
    private fun formatEndTimeStr(endTime: Long): String {

        val residue = (endTime - System.currentTimeMillis() / 1000)
        return when {
            residue < 3600 -> {
                "${residue / 60}分钟后过期"
            }
            residue < 86400 -> {
                "${residue / 3600}小时后过期"
            }
            else -> {
                "${residue / 86400}天后过期"
            }
        }
    }

    /**
     * The model view follows the activity lifecycle here, in onPause and in onDestroy.
     */
    override fun onResume() {
        super.onResume()
        layout.laipicModelView.onResume()
        // Reset before reloading, so only one reload happens per return.
        if (mJumpToCreate) {
            mJumpToCreate = false
            updateModels()
        }
    }

    override fun onPause() {
        super.onPause()
        layout.laipicModelView.onPause()
    }

    /**
     * Releases what this screen holds: the pending load, the model view, any open dialog and the
     * Glide target, then asks the router's service to clean up resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLoadDisposable?.isDisposed == false) {
            mLoadDisposable?.dispose()
        }
        layout.laipicModelView.onDestroy()
        if (mDeleteTipDialog.isShowing()) mDeleteTipDialog.hide()
        if (mModelSizeLimitDialog.isShowing()) mModelSizeLimitDialog.hide()
        mLoadingViewTarget?.onDestroy()
        MetaRouter.getService().requestCleanupResources()
    }


    /**
     * Left empty; loading starts from initObserve.
     */
    override fun initData() {
    }
}
