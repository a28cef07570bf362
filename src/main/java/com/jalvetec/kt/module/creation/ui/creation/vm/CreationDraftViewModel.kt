/*
 * Drives a draft list screen: it uploads, opens, repairs, deletes, copies and renames drafts, and
 * loads draft lists. Each action starts an Rx stream and pushes its result into a LiveData that
 * the UI observes. Loading is shown with setLoadingState and cleared with setDismissLoadingState,
 * which gets the error message on failure. The tab type set by init chooses how drafts are opened
 * and copied. Tab 0 goes through the lazily created mBusiness, and any other value goes through
 * the draft's own editor and opener. Subscriptions are collected so they can be disposed with the
 * view model.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creation.business.DraftMangerBusiness
import com.jalvetec.kt.module.creation.draft.copyAdapter
import com.jalvetec.kt.module.creation.draft.opener
import com.jalvetec.kt.module.creation.draft.startEdit
import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.creation.draft.sync.DraftSyncManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isAiTalk
import com.jalvetec.kt.module.database.ext.isAnim
import com.jalvetec.kt.module.database.ext.isReport
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.kt.module.router.design.metaReportProvider
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.dialog.getDialogInstance
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.jalvetec.kt.module.base.R

class CreationDraftViewModel : BaseViewModel() {
    var mDraftUploadData = MutableLiveData<Unit>()

    var mDraftDeletePosition = MutableLiveData<Int>()
    var mIntoCreativeDraftIdObserver = MutableLiveData<String>()
    var mProjectId = MutableLiveData<String>()

    var mDraftPlatformObserver = MutableLiveData(2)
    val mDraftListObserver = MutableLiveData<List<DraftEntity>>()
    val mDraftCopyObserver = MutableLiveData<Unit>()
    val mDraftTitleObserver = MutableLiveData<Pair<Int, String>>()
    val mDraftListLoadingObserver = MutableLiveData<Boolean>()
    val mDraftBatchDeleteObserver = MutableLiveData<List<Int>>()
    var mSearchKeyWord = MutableLiveData<String>()

    /**
     * 0 selects the mBusiness branch in loadOpenDraft and loadCopyDraft; every other value takes
     * the editor branch.
     */
    private var mDraftTabType = 0
    private var draftUploadDisposable: Disposable? = null
    /**
     * Built for tab 0 at construction and replaced in init, so list and batch requests made before
     * init use a tab-0 manager.
     */
    private var mMangerBusiness: DraftMangerBusiness = DraftMangerBusiness(mDraftTabType)

    /**
     * Created on first access from a factory object; only the tab-0 branches and loadBackupDraft
     * read it.
     */
    private val mBusiness: IAnimDraftBusiness by lazy(CreationDraftViewModelDraftBusinessFactory)


    /**
     * Replaces both the tab type and the manager, so the two stay consistent as long as callers go
     * through init.
     */
    fun init(draftTabType: Int) {
        this.mDraftTabType = draftTabType
        mMangerBusiness = DraftMangerBusiness(draftTabType)
    }

    /**
     * Throws before anything is subscribed when the entity is none of the three kinds. The checks
     * run in order, so an entity matching several kinds gets the first matching adapter.
     */
    @Throws(DraftException::class)
    fun loadUploadDraft(entity: DraftEntity, progress: (Int, Int) -> Unit = CreationDraftViewModelNoUploadProgress) {
        val uploadAdapter = when {
            entity.isAiTalk() -> {
                CreativeRouter.service.draftUploadAdapterAiTalk()
            }
            entity.isAnim() -> {
                CreativeRouter.service.draftUploadAdapterAnim()
            }
            entity.isReport() -> {
                DesignRouter.metaReportProvider().uploadAdapter()
            }
            else -> {
                throw DraftException("不支持该草稿的上传")
            }
        }
        val syncManager = DraftSyncManager()
        val flowable = syncManager.uploadDraft(entity.id, uploadAdapter, progress)
        // The handle is kept in draftUploadDisposable and also added to the composite. This method
        // only dismisses the loading state and never sets it.
        draftUploadDisposable = flowable.subscribe({
            setDismissLoadingState()
            mDraftUploadData.value = Unit
        }) {
            setDismissLoadingState(it.message)
        }
        mCompositeDisposable.add(draftUploadDisposable!!)
    }

    /**
     * isLocal is used only on the tab-0 branch and callBack only on the other branch; source is
     * passed to both.
     */
    fun loadOpenDraft(activity: Activity, draftEntity: DraftEntity, isLocal: Boolean = true, source: String = "作品-打开草稿", callBack: (Boolean, Intent?) -> Unit) {
        setLoadingState()
        if (mDraftTabType == 0) {
            mCompositeDisposable.add(
                mBusiness.loadOpenDraft(draftEntity.id, isLocal, source).schedule()
                    .subscribe({
                        setDismissLoadingState()
                        mIntoCreativeDraftIdObserver.value = draftEntity.id
                    }) {
                        setDismissLoadingState(it.message)
                        // On failure, a confirm dialog offers a repair, and its right button runs
                        // the backup loader with the same activity, draft and source. The activity
                        // must be a FragmentActivity for the cast to succeed.
                        getDialogInstance(getS(R.string.cancel), getS(R.string.sure), getS(com.jalvetec.kt.module.creation.R.string.kt_creation_open_fail_try), true)
                            .callback(right = CreationDraftViewModelBackupDraftOpener(this@CreationDraftViewModel, activity, draftEntity, source))
                            .show((activity as FragmentActivity).supportFragmentManager, "deleteDraft")
                    }
            )
        } else {
            // With no editor, the loading state is cleared and a toast is shown without starting
            // any stream.
            val draftEditor = draftEntity.startEdit()
            if (draftEditor == null) {
                setDismissLoadingState()
                toastS("打开失败")
                return
            }
            mCompositeDisposable.add(draftEditor.getJsonData().schedule().subscribe({
                setDismissLoadingState()
                val draftOpener = draftEntity.opener()
                // Expects both the opener and the loaded JSON to be non-null; the result reaches
                // the caller only through callBack.
                draftOpener!!.openDraft(activity, source, draftEntity, it!!, callBack)
            }) {
                setDismissLoadingState(it.message)
            })
        }
    }

    /**
     * Loads the draft again from its backup as a repair attempt.
     */
    internal fun loadBackupDraft(activity: Activity, draftEntity: DraftEntity, source: String) {
        setLoadingState()

        mCompositeDisposable.add(
            mBusiness.loadOpenDraft(draftEntity.id, true, source, true).schedule().subscribe({
                setDismissLoadingState()
                //加载完成，刷新页面
                mIntoCreativeDraftIdObserver.value = draftEntity.id
            }) {
                setDismissLoadingState("修复失败")
            }
        )
    }

    fun loadDeleteDraft(entity: DraftEntity, position: Int, isLocal: Boolean = true) {
        // A draft without an editor is ignored silently, before any loading state is shown.
        val draftEditor = entity.startEdit() ?: return
        setLoadingState()
        mCompositeDisposable.add(
           draftEditor.deleteSelf().schedule().subscribe ({
                setDismissLoadingState()
                // Echoes the caller's position so the list can drop that row without reloading.
                mDraftDeletePosition.value = position
            }) {
                setDismissLoadingState(it.message)
            }
        )
    }

    fun requestBatchDeleteDraft(list: List<DraftEntity>, pList: List<Int>) {
        setLoadingState()

        mCompositeDisposable.add(
            mMangerBusiness.requestBatchDeleteDraft(list, pList).observeOn(Schedulers.io()).schedule().subscribe({
                    setDismissLoadingState()
                    mDraftBatchDeleteObserver.value = pList
                }) {
                    setDismissLoadingState(it.message)
                }
        )
    }

    fun requestDraftList(platform: Int, pageNum: Int, currentEndTime: Long, keyword: String? = null) {
        // Uses its own loading flag instead of the general loading state. The flag is reset on
        // both success and error, and an error also clears the general state with the message.
        mDraftListLoadingObserver.value = true
        mCompositeDisposable.add(
            mMangerBusiness.requestDraftList(platform, pageNum, currentEndTime, keyword).subscribe({
                    // Only the response's data field is published, replacing the whole observed
                    // list rather than appending a page.
                    mDraftListObserver.value = it.data
                    mDraftListLoadingObserver.value = false
                }) {
                    mDraftListLoadingObserver.value = false
                    setDismissLoadingState(it.message)
                }
        )
    }

    /**
     * maxInt is passed straight to the manager, so the default call requests up to 5 recent
     * drafts.
     */
    fun requestRectAnimDraftList(maxInt: Int = 5) {
        mDraftListLoadingObserver.value = true
        // Results go into the same list observer as requestDraftList, so whichever call finishes
        // last wins.
        val disposable = mMangerBusiness.requestRectDraftList(maxInt).schedule().subscribe({
            mDraftListObserver.value = it
            mDraftListLoadingObserver.value = false
        }) {
            mDraftListLoadingObserver.value = false
            setDismissLoadingState(it.message)
        }
        addDisposable(disposable)
    }

    /**
     * The tab-0 branch copies by realId rather than id, and platform is used only there.
     */
    fun loadCopyDraft(draftEntity: DraftEntity, platform: Int = 0) {
        if (mDraftTabType == 0) {
            setLoadingState()
            mCompositeDisposable.add(
                mBusiness.loadCopyDraft(draftEntity.realId, platform).subscribe({
                        setDismissLoadingState()
                        mDraftCopyObserver.value = Unit
                    }) {
                        setDismissLoadingState(it.message)
                    }
            )
        } else {
            val draftEditor = draftEntity.startEdit()
            if (draftEditor == null) {
                // Without an editor, only a toast is shown and no loading state is set.
                toastS("复制失败")
            } else {
                setLoadingState()
                addDisposable(
                    draftEditor.draftCloneAble().copyDraft(draftEntity, draftEntity.copyAdapter())
                        .schedule()
                        .subscribe({
                            setDismissLoadingState()
                            mDraftCopyObserver.value = Unit
                        }) {
                            setDismissLoadingState(it.message)
                        }
                )
            }
        }
    }

    fun requestModifyDraftTitle(draftEntity: DraftEntity, title: String, position: Int) {
        // A draft without an editor is skipped silently, so no title event is emitted.
        val draftEditor = draftEntity.startEdit() ?: return
        setLoadingState()

        mCompositeDisposable.add(
            draftEditor.editTitle(title).schedule().subscribe({
                setDismissLoadingState()
                // Emits position paired with the new title, for example 3 to "Trip", so the UI can
                // update that one row.
                mDraftTitleObserver.value = position to title
            }) {
                setDismissLoadingState(it.message)
            }
        )

    }
}
