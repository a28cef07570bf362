/*
 * Connects the draft screens to DraftBusiness. Each load or request method subscribes to one
 * business call and adds the subscription to the shared mCompositeDisposable. It then posts the
 * result into the MutableLiveData kept for that operation. Most methods set a loading state first,
 * dismiss it on success, and pass the error message when they dismiss it on failure.
 * mDraftPlatformObserver starts at 0 and is not written in this class.
 */
package com.jalvetec.standard.ui.draft

import androidx.lifecycle.MutableLiveData

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.business.draft.DraftBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.TemplateModel

import io.reactivex.disposables.Disposable

class DraftViewModel(private val mBusiness: DraftBusiness) : BaseViewModel() {

    var mDraftUploadData = MutableLiveData<DraftUploadData>()

    var mDraftDeletePosition = MutableLiveData<Int>()

    var mTemplateModel = MutableLiveData<TemplateModel>()

    var mProjectId = MutableLiveData<String>()

    var mDraftPlatformObserver: MutableLiveData<Int> = MutableLiveData(0)

    val mDraftListObserver = MutableLiveData<List<DraftEntity>>()

    val mDraftCopyObserver = MutableLiveData<String>()

    val mDraftTitleObserver = MutableLiveData<Pair<Int, String>>()

    private var draftUploadDisposable: Disposable? = null

    /**
     * The subscription is kept in a field so loadCancelUploadDraft can reach it. Unlike most
     * loaders, this one does not call setLoadingState, yet it still dismisses the loading state on
     * success or error.
     */
    fun loadUploadDraft(id: String, progress: (current: Int, total: Int) -> Unit = { _, _ -> }) {
        draftUploadDisposable = mBusiness.loadUploadDraft(id, false, progress).subscribe({
            setDismissLoadingState()
            mDraftUploadData.value = it
        }, {
            setDismissLoadingState(it.message)
        })

        // The non-null assertion holds because the field was assigned in the statement just
        // before.
        mCompositeDisposable.add(draftUploadDisposable!!)
    }

    /**
     * This does nothing if no upload was ever started. Otherwise it sets UiState(false) and
     * removes the last upload subscription from the composite, and CompositeDisposable.remove also
     * disposes it.
     */
    fun loadCancelUploadDraft() {
        draftUploadDisposable?.let {
            mUiState.value = BaseViewModel.UiState(false)
            mCompositeDisposable.remove(it)
        }
    }

    fun loadOpenDraft(id: String, isLocal: Boolean = true, source: String = "作品-打开草稿") {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadOpenDraft(id, isLocal, source).subscribe({
            setDismissLoadingState()
            mTemplateModel.value = it
        }, {
            setDismissLoadingState(it.message)
        }))
    }

    fun loadDeleteDraft(id: String, position: Int, isLocal: Boolean = true) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadDeleteDraft(id, isLocal).subscribe({
            setDismissLoadingState()
            // This publishes the position the caller passed in, not a value from the server, so
            // the screen knows which row to drop.
            mDraftDeletePosition.value = position
        }, {
            setDismissLoadingState(it.message)
        }))
    }

    fun loadOpenWebDraft(id: String){
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadOpenWebDraft(id).subscribe({
            setDismissLoadingState()
            mProjectId.value = it
        }, {
            setDismissLoadingState(it.message)
        }))
    }

    /**
     * No loading state is set here. Success publishes the response's data list, and only an error
     * dismisses the loading state.
     */
    fun loadDraftList(platform: Int, pageNum: Int, currentEndTime: Long) {
        mCompositeDisposable.add(mBusiness.loadDraftList(platform, pageNum, currentEndTime)
                .subscribe({mDraftListObserver.value = it.data},{setDismissLoadingState(it.message)}))
    }

    fun loadCopyDraft(id: String, platform: Int = 0) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadCopyDraft(id, platform)
                .subscribe({
                    setDismissLoadingState()
                    mDraftCopyObserver.value = it.data
                },{setDismissLoadingState(it.message)}))
    }

    fun requestModifyDraftTitle(id: String, platform: Int, title: String, position: Int) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestModifyDraftTitle(id, platform, title)
                .subscribe({
                    setDismissLoadingState()
                    // This publishes the position together with the title that was sent, because
                    // the response body is not read.
                    mDraftTitleObserver.value = Pair(position, title)
                },{setDismissLoadingState(it.message)}))
    }
}
