/*
 * Exposes draft operations to views as LiveData: the request methods subscribe to Rx streams from
 * IllustrateDraftBusiness, or from IllustrateModelMgr for resource download, and keep each
 * subscription in the base class's disposables. On success each writes its result into one
 * observer field that views watch. The detail, save and batch-delete requests show the loading
 * state first and dismiss it on success, or with the error message on failure. Loading a draft's
 * detail and saving a draft also push the draft id, model and title into the shared
 * IllustrateModelMgr state.
 */
package com.jalvetec.video.module.creation.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable

open class VideoDraftViewModel : BaseViewModel() {

    /**
     * Built by the factory function on first access, so no business object exists until a request
     * runs.
     */
    private val mBusiness : IllustrateDraftBusiness by lazy(VideoDraftViewModelBusinessFactory)

    val mSaveAndCloseObserver = MutableLiveData<Boolean>()
    /**
     * Starts at 0 rather than null, so observers get a value as soon as they become active.
     */
    val mIllustrateDraftPlatformObserver = MutableLiveData<Int>(0)
    val mIllustrateDraftListObserver = MutableLiveData<List<VideoDraftEntity>>()
    val mIllustrateDraftModelObserver = MutableLiveData<Pair<String,IllustrateDraftModel>>()
    val mVideoDraftEntityObserver = MutableLiveData<Pair<String,VideoDraftEntity>>()
    val mIllustrateDraftTitleObserver = MutableLiveData<Pair<Int,String>>()
    val mRefreshObserver = MutableLiveData<Boolean>()
    val mIllustrateDraftDeletePositionObserver = MutableLiveData<Int>()
    val mIllustrateDraftBatchDeleteObserver = MutableLiveData<List<Int>>()
    /**
     * Carries the intoType and illustrateType given to requestDownloadIllustrateDraftRes; an
     * intoType of -1 marks a failed download.
     */
    val mInitFinishIntoTypeObserver = MutableLiveData<Pair<Int,Int>>()
    val mIllDraftTotalNum = MutableLiveData<Int>()

    //最新视频草稿
    val mVideoDraftRecentlyListObserver = MutableLiveData<List<VideoDraftEntity>>()
    //是否打开了最新草稿
    val mOpenRecentlySuccessObserver = MutableLiveData<Boolean>()

    fun requestIllustrateDraftList(platform: Int,pageNum: Int,currentEndTime: Long){
        // The fetched page replaces the whole list value rather than being appended, so observers
        // see only the latest page.
        mCompositeDisposable.add(mBusiness.requestIllustrateDraftList(platform, pageNum, currentEndTime).subscribe({
            mIllustrateDraftListObserver.value = it.data
        }, VideoDraftViewModelDraftListErrorPrinter))
    }

    fun requestIllustrateDraftDetail(id: String,platform: Int){
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestIllustrateDraftDetail(id,platform).schedule().subscribe({
            setDismissLoadingState()
            // The entry type and model are stored in IllustrateModelMgr before the observer fires,
            // so code reacting to the observer can already read them there.
            IllustrateModelMgr.setTemplateEntryType("我的草稿")
            IllustrateModelMgr.setDraftModel(id,it.data)
            mIllustrateDraftModelObserver.value = Pair(id,it.data)
        },{
            setDismissLoadingState(it.message)
            it.printStackTrace()
        }))
    }

    /**
     * progress receives two Int values during the upload; on success mRefreshObserver is set to
     * true to signal observers to refresh.
     */
    fun requestUploadIllustrateDraft(id: String,progress: (Int,Int)->Unit = VideoDraftViewModelIgnoredUploadProgress){
        mCompositeDisposable.add(mBusiness.requestUploadIllustrateDraft(id,progress).subscribe({
            setDismissLoadingState()
            JalvetecLogger.d("上传Soom草稿成功")
            mRefreshObserver.setValue(true)
        }, VideoDraftViewModelUploadErrorPrinter))
    }

    fun requestSaveIllustrateDraft(draftId : String?, model : IllustrateDraftModel,close: Boolean = false,
                                   vCover : View?= null, draftTitle : String? = null,
                                   saveType: String = "保存草稿", recordEditData: String? = null){
        setLoadingState()
        // draftId may be null; the id and title written to IllustrateModelMgr come from the
        // returned entity, not from the arguments.
        mCompositeDisposable.add(mBusiness.requestSaveIllustrateDraft(draftId,model,vCover, draftTitle, recordEditData).subscribe({
            setDismissLoadingState()
            // saveType is echoed back with the entity so observers can tell which action caused
            // the save; close is published last, after the entity and manager state are updated.
            mVideoDraftEntityObserver.value = Pair(saveType,it.data)
            IllustrateModelMgr.setDraftId(it.data.id)
            IllustrateModelMgr.mDraftTitle = it.data.title
            mSaveAndCloseObserver.value = close
        },{
            setDismissLoadingState(it.message)
            it.printStackTrace()
        }))
    }

    fun requestDeleteIllustrateDraft(id : String,platform: Int,position: Int){
        mCompositeDisposable.add(mBusiness.requestDeleteIllustrateDraft(id,platform).subscribe({
            // The position comes from the caller, not the response, so it is only right if the
            // list has not shifted since the request started.
            mIllustrateDraftDeletePositionObserver.setValue(position)
        }, VideoDraftViewModelDeleteErrorPrinter))
    }

    fun requestBatchDeleteIllustrateDraft(list: List<VideoDraftEntity>,pList: List<Int>){
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestBatchDeleteIllustrateDraft(list,pList).subscribe({
            setDismissLoadingState()
            mIllustrateDraftBatchDeleteObserver.setValue(it.data)
        },{
            setDismissLoadingState(it.message)
            it.printStackTrace()
        }))
    }

    fun requestModifyIllustrateDraftTitle(id: String,platform: Int,title: String,position: Int){
        mCompositeDisposable.add(mBusiness.requestModifyIllustrateDraftTitle(id,platform,title).subscribe({
            // Like delete, publishes the caller's position with the new title rather than data
            // from the response.
            mIllustrateDraftTitleObserver.value = Pair(position,title)
        }, VideoDraftViewModelTitleChangeErrorPrinter))
    }

    fun requestCopyIllustrateDraft(id: String,platform: Int){
        mCompositeDisposable.add(mBusiness.requestCopyIllustrateDraft(id, platform).subscribe({
            mRefreshObserver.value = true
        }, VideoDraftViewModelCopyErrorPrinter))
    }

    fun requestIllDraftTotalNum(){
        mCompositeDisposable.add(mBusiness.requestIllDraftTotal().subscribe({
            mIllDraftTotalNum.value = it.data
        }, VideoDraftViewModelDraftTotalErrorPrinter))
    }

    private var downloadResDisposable : Disposable?= null

    fun requestDownloadIllustrateDraftRes(intoType: Int,illustrateType: Int = 1){
        // Each call overwrites this field, so only the latest download can be cancelled; earlier
        // ones stay in the container.
        downloadResDisposable = IllustrateModelMgr.downLoadRes(null).schedule().subscribe({
            mInitFinishIntoTypeObserver.value = Pair(intoType,illustrateType)
        },{
            setDismissLoadingState(it.message)
            // -1 replaces intoType so observers can tell a failure from a finished download.
            mInitFinishIntoTypeObserver.value = Pair(-1,illustrateType)
        })
        downloadResDisposable?.let {
            mCompositeDisposable.add(it)
        }
    }

    fun requestCancelDownloadIllustrateDraftRes(){
        downloadResDisposable?.let {
            // CompositeDisposable.remove also disposes the subscription, so neither callback runs
            // afterwards; the field is not cleared, so a second cancel finds nothing and does
            // nothing.
            mCompositeDisposable.remove(it)
        }
    }

    /**
     * 草稿
     */
    fun requestRectVideoDraftList(max : Int = 5) {
        addDisposable(mBusiness.requestRectVideoDraftList(max).schedule().subscribe({
            mVideoDraftRecentlyListObserver.value = it.data
        }, VideoDraftViewModelRectDraftListErrorPrinter))
    }

    /**
     * 是否成功打开了最新草稿
     */
    fun requestOpenVideoDraft(id: String, platform: Int) {
        addDisposable(mBusiness.requestOpenVideoDraft(id, platform).schedule().subscribe({
            // Only success is published; on failure the observer is not set to false.
            mOpenRecentlySuccessObserver.value = true
        }, VideoDraftViewModelOpenErrorPrinter))
    }

}
