/*
 * Sends three edits on a shared work through one lazily built operations business object: a new
 * title, a new cover and deletion. Each request sets the loading state, subscribes to the
 * scheduled call, and hands the subscription to addDisposable. On success it clears loading and
 * posts to its own LiveData; on error it clears loading with the error message and posts nothing.
 */
package com.jalvetec.kt.module.unclassed.ui.share.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creation.IWorksOperationBusiness
import com.jalvetec.laihuabase.base.BaseViewModel

/**
 * 分享管理viewmodel
 */
class ShareViewModel:BaseViewModel() {
    /**
     * Built on first use, so the router service is not asked for a business object until a request
     * method runs.
     */
    private val mBusiness: IWorksOperationBusiness by  lazy { CreationRouter.getService().newWorksOperationBusiness() }
    val mTitleModifyObserver = MutableLiveData<String>()
    val mCoverModifyObserver = MutableLiveData<String>()
    val mWorksDeleteObserver = MutableLiveData<String>()

    fun requestModifyTitle(id:String,title:String,platform:Int,shareType:Int){
        setLoadingState()
        val disposable = mBusiness
            .requestModifyTitle(id,title,platform,shareType)
            .schedule()
            .subscribe({
                setDismissLoadingState()
                // Posts the title that was sent, not a value read from the response.
                mTitleModifyObserver.value = title
            }, { err ->
                setDismissLoadingState(err.message)
            })
        addDisposable(disposable)
    }

    fun requestModifyCover(id:String,path:String,platform:Int,isLocal:Boolean){
        setLoadingState()
        val disposable = mBusiness
            .requestModifyCover(id,path,platform,isLocal)
            .schedule()
            .subscribe({ data ->
                setDismissLoadingState()
                // Unlike the other two requests, this posts the data field from the response
                // instead of an argument.
                mCoverModifyObserver.value = data.data
            }, { err ->
                setDismissLoadingState(err.message)
            })
        addDisposable(disposable)
    }

    fun requestDeleteWorks(id:String,shareType:Int){
        setLoadingState()
        val disposable = mBusiness
            .requestDeleteWorks(id,shareType)
            .schedule()
            .subscribe({
                setDismissLoadingState()
                // Observers get back the id that was passed in.
                mWorksDeleteObserver.value = id
            }, { err ->
                setDismissLoadingState(err.message)
            })
        addDisposable(disposable)
    }

}
