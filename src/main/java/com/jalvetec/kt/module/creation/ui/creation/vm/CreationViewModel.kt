/*
 * Connects a works screen to CreationBusiness. Each request method subscribes to a Single from
 * mBusiness, adds the subscription to mCompositeDisposable, and turns the outcome into a LiveData
 * value. List loads feed one shared result field. Collect and delete calls report back the list
 * position the caller passed in, so the screen can update a row it already knows.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.laihuabase.base.BaseViewModel
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

class CreationViewModel: BaseViewModel() {

    /**
     * Created on first access, so a view model that never issues a request never builds the
     * business object.
     */
    private val mBusiness: CreationBusiness by lazy { CreationBusiness() }

    /**
     * Both list loaders write here, so recent and collected pages reach observers through the same
     * field.
     */
    val mCreationListResult = MutableLiveData<ResultData<ArrayList<WorkData>>>()
    val mCollectPosition = MutableLiveData<Int>()
    val mDeletePositionObserver = MutableLiveData<Int>()
    /**
     * Only failures set this, and always to false; a successful load leaves it unchanged.
     */
    val mLoadFinishObserver = MutableLiveData<Boolean>()
    val mWorksBatchDeleteObserver = MutableLiveData<List<Int>>()

    fun loadRecentCreationList(workTab: WorkTab, pageNum: Int, platform: Int = 2,
                               currentEndTime: Long) {
        // Page size is fixed at 20 here, while the collect list takes its page size from the
        // caller.
        mCompositeDisposable.add(mBusiness.loadRecentCreationList(workTab, pageNum, 20, platform = platform,
                currentEndTime = currentEndTime)
                .subscribe({
                    mCreationListResult.value = it
                }, {
                    mLoadFinishObserver.value = false
                    mUiState.value = UiState(false, it.message)
                }))
    }

    fun loadCollectCreationList(pageNum: Int, pageSize: Int, currentEndTime: Long) {
        mCompositeDisposable.add(mBusiness.loadCollectCreationList(pageNum, pageSize, currentEndTime = currentEndTime)
                .subscribe({
                    mCreationListResult.value = it
                }, {
                    mLoadFinishObserver.value = false
                    mUiState.value = UiState(false, it.message)
                }))
    }

    fun loadCreationCollect(id: String, collectTime: Long?, position: Int, isDataBase: Boolean) {
        mCompositeDisposable.add(mBusiness.loadCreationCollect(id, collectTime, position, isDataBase).subscribe({
            // Success publishes the caller's position, not the response body.
            mCollectPosition.value = position
        }, {
            mUiState.value = UiState(false, it.message)
        }))
    }

    fun loadDeleteCreation(id: String, isVideoEdit: Boolean, position: Int) {
        mCompositeDisposable.add(mBusiness.loadDeleteCreation(id, isVideoEdit)
                .subscribe({
                    mDeletePositionObserver.value = position
                }, {
                    mUiState.value = UiState(false, it.message)
                }))
    }

    fun requestBatchDeleteWorks(list: List<WorkData>, pList: List<Int>) {
        // Loading is shown before subscribing and dismissed on both outcomes, with the error
        // message on failure.
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestBatchDeleteWorks(list, pList)
                .subscribe({
                    setDismissLoadingState()
                    mWorksBatchDeleteObserver.value = it.data
                }, {
                    setDismissLoadingState(it.message)
                }))
    }

    fun newWorkPublishBean(video: WorkData, toShare: Boolean = true): WorksPublishBean {
        // A fresh UUID is drawn on every call, so repeated calls for one video get different ids.
        // A during of 12.5 rounds to 13. File.length gives 0 when no file exists at url.
        return WorksPublishBean.newInstance(video.url, video.title, UUID.randomUUID().toString(),
                video.during.roundToInt(), File(video.url).length(),
                shareType = if (toShare) 1 else 0, dataBaseId = video.platform, cover = video.realThumbnail, vid = video.id)
    }

}
