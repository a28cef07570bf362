/*
 * Connects CreationBusiness Rx calls to LiveData for the creation list screen. Each method
 * subscribes to a business stream and adds the subscription to mCompositeDisposable. On success it
 * posts to its own LiveData, and any failure sets mUiState to a UiState holding false and the
 * error message. Both list loads write to the same mCreationListResult, so observers cannot tell
 * which query produced a result.
 */
package com.jalvetec.standard.ui.creation

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.creation.CreationBusiness
import com.jalvetec.business.data.VideoData
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.kt.module.entity.base.ResultData

class CreationViewModel(private val mBusiness: CreationBusiness) : BaseViewModel() {

    val mCreationListResult = MutableLiveData<ResultData<ArrayList<VideoData>>>()
    //  value:收藏的作品的position
    val mCollectPosition = MutableLiveData<Int>()
    //  value:删除的作品的position
    val mDeletePositionObserver = MutableLiveData<Int>()

    /**
     * setValue must run on the main thread, so the business stream is expected to deliver its
     * result there.
     */
    fun loadRecentCreationList(platformType: Int, pageNum: Int, pageSize: Int, currentEndTime: Long) {
        mCompositeDisposable.add(mBusiness
                .loadRecentCreationList(platformType, pageNum, pageSize, currentEndTime)
                .subscribe({
                    mCreationListResult.value = it
                }, {
                    mUiState.value = UiState(false, it.message)
                })
        )
    }

    fun loadCollectCreationList(pageNum: Int, pageSize: Int, currentEndTime: Long) {
        mCompositeDisposable.add(mBusiness
                .loadCollectCreationList(pageNum, pageSize, currentEndTime)
                .subscribe({
                    mCreationListResult.value = it
                }, {
                    mUiState.value = UiState(false, it.message)
                })
        )
    }

    /**
     * 收藏作品
     */
    fun loadCreationCollect(id: String, collectTime: Long?, position: Int, isDataBase: Boolean) {
        // On success, the position the caller passed in is posted, not anything taken from the
        // response, so the list can update that row.
        mCompositeDisposable.add(mBusiness
                .loadCreationCollect(id, collectTime, position, isDataBase)
                .subscribe({
                    mCollectPosition.value = position
                }, {
                    mUiState.value = UiState(false, it.message)
                })
        )
    }

    /**
     * On success, the position the caller passed in is posted so the list can drop that row; it is
     * not checked against the current list.
     */
    fun loadDeleteCreation(id: String, isVideoEdit: Boolean, position: Int) {
        mCompositeDisposable.add(mBusiness.loadDeleteCreation(id, isVideoEdit)
                .subscribe({
                    mDeletePositionObserver.value = position
                }, {
                    mUiState.value = UiState(false, it.message)
                })
        )
    }
}
