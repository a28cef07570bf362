/*
 * Shows the user's drafts as a list, with a presenter loading them from the local DraftEntity
 * table newest date first, and lets each item be opened, deleted or uploaded. Opening a draft
 * starts in handleItemClick, which requests storage write permission and passes the result to a
 * handler holding the entity and position. itemClick then takes one of two paths. A draft with no
 * template path is fetched from the server. A local template file is parsed on an IO thread.
 * Either way the model is loaded into SceneEntitySetMgr before the creative screen starts. The
 * isOpeningDraft flag blocks repeat opens until hideOpenDraftLoading clears it, and each
 * subscription made here is registered with the presenter's addDisposable. Uploads run through
 * UploadDraftMgr callbacks that drive a full-screen progress dialog.
 */
package com.jalvetec.standard.ui.mine

import android.Manifest
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.laihuabase.widget.dialog.FullScreenLoadingDialog
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.startCreativeActivity
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MineDraftFragment : AbsMineTabFragment<DraftEntity>() {

    companion object {
        private const val CURRENT_SIGN = "curSign"
        /**
         * Shared across all instances through the companion and set back to true whenever a
         * fragment instance runs init.
         */
        var isDraftUpdate = true

        /**
         * curSign is stored in the arguments Bundle so it survives fragment recreation; init reads
         * it back from there.
         */
        fun getInstance(curSign: Int): MineDraftFragment {
            val fragment = MineDraftFragment()
            val bundle = Bundle()
            bundle.putInt(CURRENT_SIGN, curSign)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAdapter(): AcrobatAdapter<DraftEntity> {
        // The item setup receives this fragment so that item views can call back into it.
        return AcrobatAdapter(MineDraftFragmentDraftItemSetup(this))
    }

    // 供适配器回调在外部读取条目数据
    internal fun itemDataAt(position: Int): DraftEntity = getItemData(position)

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getPageName(): String = "我的草稿页"

    lateinit var mRxPermission: RxPermissions

    private val mUploadDraftMgr = UploadDraftMgr()

    /**
     * curSign is restored before super.init runs, so the base setup sees the value passed to
     * getInstance.
     */
    override fun init(savedInstanceState: Bundle?) {
        arguments?.let {
            curSign = it.getInt(CURRENT_SIGN)
        }
        super.init(savedInstanceState)
        // activity!! throws if the fragment is not attached at this point.
        mRxPermission = RxPermissions(activity!!)
        isDraftUpdate = true
    }

    /**
     * Set when a draft item is clicked; showFixDialog reads it only after checking isInitialized.
     */
    lateinit var mRetryDraftEntity: DraftEntity

    internal fun handleItemClick(entity: DraftEntity, pos: Int, isRemoveDeofrm: Boolean = false) {
        val disposable = mRxPermission.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(MineDraftFragmentPermissionResultHandler(this, entity, pos, isRemoveDeofrm))
        getMPresenter().addDisposable(disposable)
    }

    private var isOpeningDraft = false

    internal fun itemClick(entity: DraftEntity, pos: Int, isRemoveDeofrm: Boolean = false) {
        JalvetecLogger.d("filePath = " + entity.templateJsonPath)
        // Taps that arrive too soon after the previous one are dropped before any state changes.
        if (toofastChecker.isTooFast(500)) {
            return
        }
        //正在打开草稿，除了loading对话框以外不允许任何操作。
        if (isOpeningDraft) {
            return
        }
        // Every path that ends an open must call hideOpenDraftLoading, otherwise all later opens
        // return early here.
        isOpeningDraft = true
        showLoadingDialog()
        // A null or blank template path means there is no local file, so the draft is requested
        // from the server by its id. A failed request offers the repair dialog with isUpload set
        // to false.
        if (entity.templateJsonPath.isNullOrBlank()) {
            val disposable = RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.MineApi::class.java)
                .getDraft(entity.id)
                .setCheckEmpty(true)
                .buildScheduler().callBack(onNext = MineDraftFragmentCloudDraftOpener(
                    this,
                    isRemoveDeofrm,
                    entity
                ), onError = {
                    it.printStackTrace()
                    hideOpenDraftLoading()
                    toastS(R.string.template_parse_failed)
                    showFixDialog(false)
                })
            getMPresenter().addDisposable(disposable)
        } else {
            // The template file is parsed off the main thread, and the result is delivered back on
            // the main thread for UI work.
            val disposable = Observable.just(
                entity.templateJsonPath
            )
                .flatMap(MineDraftFragmentLocalTemplateParser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { model ->
                        model?.run {
                            hideOpenDraftLoading()
                            entity.run {
                                // The template data must be in SceneEntitySetMgr before goCreative
                                // runs, because goCreative reads the template model back from it.
                                SceneEntitySetMgr.setTemplateData(
                                    model,
                                    styleId,
                                    isFromTemplate,
                                    templateId,
                                    collectTime,
                                    from
                                )
                            }
                            goCreative()
                        }
                    },
                    { e ->
                        hideOpenDraftLoading()
                        e.printStackTrace()
                        toastS(R.string.template_parse_failed)
                    })
            getMPresenter().addDisposable(disposable)
        }
    }

    internal fun goCreative() {
        // If the fragment has no context, nothing is set up and no screen is started.
        context?.let {
            // The subtitle style is patched before SubtitleStyleMgr loads styles from the
            // template, so the loader sees the filled-in value.
            tempAdapterFrom420()
            SubtitleStyleMgr.getInstance().loadStyleFromTemplate()
            SceneEntitySetMgr.getMTemplateModel().setSoundEnable()
            it.startCreativeActivity()
        }
    }

    /**
     * 字幕样式为空时，临时使用字体的样式
     */
    private fun tempAdapterFrom420() {
        // For example, a subtitle with style "" takes font.styleId, while a non-blank style is
        // kept as it is.
        SceneEntitySetMgr.getSubtitleData()?.apply {
            if (style.isNullOrBlank()) {
                style = font.styleId
            }
        }
    }

    fun showFixDialog(isUpload: Boolean) {
        val dialog = getDescDialogInstance(
            "取消",
            "确认",
            "可能存在损坏的素材，确认删除后不可恢复。\n请慎用第三方清理软件，否则可能会导致素材文件被删除",
            "是否删除损坏的素材"
        )
        // On confirm, the remembered draft is sent back through the permission flow with
        // isRemoveDeofrm set to true and position 0. This happens only when the dialog was not
        // raised by an upload and a draft was clicked earlier.
        dialog.callback(MineDraftFragmentEmptyFixCancel, {
            //删除损坏的草稿
            if (!isUpload && this::mRetryDraftEntity.isInitialized) {
                handleItemClick(mRetryDraftEntity, 0, true)
            }
        }, MineDraftFragmentEmptyFixCenter)
        // If fragmentManager is null, the dialog is silently not shown.
        fragmentManager?.let {
            dialog.show(it, "deform")
        }
    }

    fun hideOpenDraftLoading() {
        hideLoadingDialog()
        isOpeningDraft = false
    }

    internal fun showDel(entity: DraftEntity, pos: Int) {
        getDialogInstance(
            getS(R.string.cancel),
            getS(R.string.sure),
            getS(R.string.del_draft),
            true
        )
            .callback(onRight = MineDraftFragmentDraftDeleter(this, entity))
            .show(childFragmentManager, "deleteDraft")
    }

    internal fun removeItem(entity: DraftEntity) {
        // The same index is used for the presenter's data and for the adapter notification, which
        // keeps the list and its views in step.
        val indexOfSafe = getRAdapter().data.indexOfSafe(entity)
        getMPresenter().removeDataAt(indexOfSafe)
        getRAdapter().notifyItemRemove(indexOfSafe)
    }

    internal fun uploadDraft(entity: DraftEntity, pos: Int) {
        // A new dialog is built for each upload. The callbacks are bound before uploadDraft
        // starts, so onBegin can show it.
        val dialog = FullScreenLoadingDialog().apply {
            progressWidthRatio = 0.79466665f
            text = ""
            canBack = true
        }
        mUploadDraftMgr.bindEvent(onBegin = {
            dialog.show(childFragmentManager, dialog.javaClass.simpleName)
        }, onProgress = { progress, _ ->
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("uploadDraft progress: $progress")
            updateProgress(dialog, progress)
        }, onSuccess = {
            updateProgress(dialog, 100)
            dismissFullScreenDialog(dialog)
            getMPresenter().loadData(true)
            CommonDialogFragment.newDialog()
                .setConfirmStyle(true)
                .outSideFinish(true)
                .tips(getS(R.string.mine_draft_upload_succeed))
                .ok(getS(R.string.ok))
                .show(childFragmentManager, "uploadDraft")
        }, onFailed = {
            dismissFullScreenDialog(dialog)
            toastS(R.string.draft_upload_failed)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("failed: ${it.message}")
            if (it is AssertionError) {
                // Only an AssertionError offers the repair dialog. With isUpload set to true,
                // confirming it does not retry anything.
                showFixDialog(true)
            }
        }).uploadDraft(entity)
    }

    fun dismissFullScreenDialog(fullScreenLoadingDialog: FullScreenLoadingDialog) {
        // The isVisible check skips dialogs that were never shown or are already gone.
        if (fullScreenLoadingDialog.isVisible) {
            fullScreenLoadingDialog.dismissAllowingStateLoss()
        }
    }

    fun updateProgress(fullScreenLoadingDialog: FullScreenLoadingDialog, progress: Int) {
        // For example, progress 42 sets the bar to 42 and the text to "42%". Updates are skipped
        // while the dialog is not visible.
        if (fullScreenLoadingDialog.isVisible) {
            fullScreenLoadingDialog.setProgress(progress, true)
            fullScreenLoadingDialog.text = "$progress%"
        }
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<DraftEntity> {
        return MineDraftFragmentDraftLoadPresenter(this, this)
    }

    internal fun localList(): MutableList<DraftEntity> {
        // Clearing the DAO session drops cached entities, so the query returns the current rows
        // rather than stale cached objects.
        DaoManager.getInstance().clearSession()
        return DaoManager.getInstance().session.draftEntityDao
            .queryBuilder()
            .orderDesc(DraftEntityDao.Properties.Date)
            .list()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the upload manager here keeps its callbacks from touching this fragment after
        // it is destroyed.
        mUploadDraftMgr.clear()
    }
}
