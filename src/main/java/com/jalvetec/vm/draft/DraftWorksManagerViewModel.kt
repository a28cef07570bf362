/*
 * Shares works-manager state through LiveData: selected tab, normal or delete mode, whether
 * managing is enabled, refresh signals and delete requests. Request methods only set values;
 * observers act on them.
 */
package com.jalvetec.vm.draft

import androidx.lifecycle.MutableLiveData
import com.jalvetec.laihuabase.base.BaseViewModel

class DraftWorksManagerViewModel : BaseViewModel() {

    companion object {
        const val TAB_DRAFT = 0
        const val TAB_OUTPUT_WORKS = 1

        const val OPERATION_MODE_NORMAL = 1
        const val OPERATION_MODE_DELETE = 2
    }

    val mCurrentTypeObserver = MutableLiveData(TAB_DRAFT)
    val mOperationModeObserver = MutableLiveData(OPERATION_MODE_NORMAL)
    val mManagerEnableObserver = MutableLiveData(false)
    val mRefreshObserver = MutableLiveData<Unit>()
    /**
     * Starts with delete false so no delete is pending; each request posts a new bean with delete
     * true.
     */
    val mDeleteSelectedObserver = MutableLiveData<DraftDeleteBean>(DraftDeleteBean(false,0,0,0))

    fun requestChangeOperationMode(mode: Int) {
        mOperationModeObserver.value = mode
    }

    fun requestDeleteSelectedWorks(platform: Int = 0, tabType: Int = 0, titleType: Int = 0) {
        mDeleteSelectedObserver.value = DraftDeleteBean(true,platform,tabType,titleType)
    }

    fun requestRefresh(){
        // Setting Unit each time still notifies observers, so repeated refreshes are not
        // collapsed.
        mRefreshObserver.value = Unit
    }

    data class DraftDeleteBean(val delete :Boolean, val platform: Int,val tabType: Int,val  titleType: Int)
}
