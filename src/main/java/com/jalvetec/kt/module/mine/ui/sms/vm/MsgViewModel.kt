/*
 * Runs message-center requests through MsgBusiness and publishes their results as LiveData for the
 * UI. Each request is run through schedule() and subscribed, and its Disposable is added to
 * mCompositeDisposable. A successful request sets the LiveData that matches it. Failures of the
 * list and mark-read requests go to setDismissLoadingState with the error message, and failures of
 * the unread-count request are dropped.
 */
package com.jalvetec.kt.module.mine.ui.sms.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.msg.MsgBean
import com.jalvetec.kt.module.entity.http.msg.MsgUnReadBean
import com.jalvetec.kt.module.mine.ui.sms.business.MsgBusiness
import com.jalvetec.laihuabase.base.BaseViewModel

class MsgViewModel : BaseViewModel() {

    val mBusiness : MsgBusiness by lazy {
        MsgBusiness()
    }

    val mMsgUnReadBeanObserver = MutableLiveData<MsgUnReadBean>()

    val mMsgTypeListObserver = MutableLiveData<Pair<Int, List<MsgBean>>>()

    val mSetMsgReadObserver = MutableLiveData<Int>()

    val mLoadFinishObserver = MutableLiveData<Boolean>()

    fun requestUnReadMsgNum() {
        mCompositeDisposable.add(
            mBusiness.requestUnReadMsgNum()
                .schedule()
                .subscribe({
                    // A null data payload leaves the previous unread value in place.
                    it.data?.let { data ->
                        mMsgUnReadBeanObserver.value = data
                    }
                },{
                    // errors are ignored
                })
        )
    }

    fun requestMsgList(type : Int, pIndex : Int, sOfPage : Int = 20) {
        mCompositeDisposable.add(
            mBusiness.requestMsgList(type, pIndex, sOfPage)
                .schedule()
                .subscribe({
                    // Pairs the page with the requested type so observers can tell which type the
                    // list belongs to.
                    mMsgTypeListObserver.value = Pair(type, it.data)
                },{
                    setDismissLoadingState(it.message)
                    // Only the failure path sets this flag. A successful load does not touch it.
                    mLoadFinishObserver.value = true
                })
        )
    }

    fun requestSetMsgRead(id : Int) {
        mCompositeDisposable.add(
            mBusiness.requestSetMsgRead(id)
                .schedule()
                .subscribe({
                    // Emits the id that was marked read, so observers know which type changed.
                    mSetMsgReadObserver.value = id
                },{
                    setDismissLoadingState(it.message)
                })
        )
    }

}
