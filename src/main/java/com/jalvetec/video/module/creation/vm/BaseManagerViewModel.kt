/*
 * Keeps screen state in LiveData: an operation mode starting at OPERATION_MODE_NORMAL, two flags
 * starting false, and a delete signal. The request methods set values directly, so they must be
 * called on the main thread.
 */
package com.jalvetec.video.module.creation.vm

import androidx.lifecycle.MutableLiveData

import com.jalvetec.laihuabase.base.BaseViewModel

class BaseManagerViewModel : BaseViewModel() {

    companion object{
        /**
         * 正常模式
         */
        const val OPERATION_MODE_NORMAL = 1
        /**
         * 删除草稿模式
         */
        const val OPERATION_MODE_DELETE = 2
    }

    val mOperationModeObserver = MutableLiveData<Int>(OPERATION_MODE_NORMAL)

    val mManagerEnableObserver = MutableLiveData<Boolean>(false)

    val mDeleteEnableObserver = MutableLiveData<Boolean>(false)

    /**
     * Starts with no value, so observers get nothing until the first delete request; each later
     * request sets true again and notifies them anew.
     */
    val mDeleteSelectedObserver = MutableLiveData<Boolean>()

    fun requestChangeOperationMode(mode : Int){
        mOperationModeObserver.value = mode
    }

    fun requestDeleteSelectedWorks(){
        mDeleteSelectedObserver.value = true
    }
}
