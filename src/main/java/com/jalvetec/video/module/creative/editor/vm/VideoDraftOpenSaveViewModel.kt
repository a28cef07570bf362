/*
 * Drives saving an illustrate draft and downloading its resources for the UI. A save shows
 * loading, calls the business, publishes the save type with the returned entity, records the draft
 * id and title in IllustrateModelMgr, and then signals whether to close. The resource download
 * keeps its own disposable so it can be dropped apart from other work.
 */
package com.jalvetec.video.module.creative.editor.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import io.reactivex.disposables.Disposable
import kotlin.Pair

class VideoDraftOpenSaveViewModel(private val mBusiness: IllustrateDraftBusiness): BaseViewModel(){

    val mSaveAndCloseObserver = MutableLiveData<Boolean>()
    val mVideoDraftEntityObserver = MutableLiveData<Pair<String, VideoDraftEntity>>()
    val mInitFinishIntoTypeObserver = MutableLiveData<Pair<Int, Int>>()
    private var downloadResDisposable : Disposable? = null

    fun requestSaveIllustrateDraft(draftId: String?, model: IllustrateDraftModel, close: Boolean = false, vCover: View? = null, draftTitle: String? = null, saveType: String = "保存草稿", recordEditData: String? = null) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestSaveIllustrateDraft(draftId, model, vCover, draftTitle, recordEditData).subscribe({
            setDismissLoadingState()
            mVideoDraftEntityObserver.value = saveType to it.data
            IllustrateModelMgr.setDraftId(it.data.id)
            IllustrateModelMgr.mDraftTitle = it.data.title
            // Set last, so an observer that closes the screen sees the entity already published
            // and IllustrateModelMgr already updated.
            mSaveAndCloseObserver.value = close
        },{
            setDismissLoadingState(it.message)
        }))
    }

    fun requestDownloadIllustrateDraftRes(intoType: Int, illustrateType: Int = 1) {
        downloadResDisposable = IllustrateModelMgr.downLoadRes(null).schedule().subscribe({
            mInitFinishIntoTypeObserver.value = intoType to illustrateType
        }, {
            setDismissLoadingState(it.message)
            // On failure -1 replaces intoType, so an observer can tell a failed download from a
            // finished one while still getting illustrateType.
            mInitFinishIntoTypeObserver.value = -1 to illustrateType
        })
        downloadResDisposable?.let {
            mCompositeDisposable.add(it)
        }
    }

    fun requestCancelDownloadIllustrateDraftRes() {
        downloadResDisposable?.let {
            // Removing from the composite also disposes the subscription, stopping further
            // callbacks; nothing happens if no download was started.
            mCompositeDisposable.remove(it)
        }
    }
}
