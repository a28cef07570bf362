/*
 * Exposes animation drafts to the UI through LiveData. One call publishes a page of drafts fetched
 * from the creation router service. The other loads a single draft through the business object,
 * downloads its resources, then publishes the resulting template model. Each subscription is
 * registered with addDisposable.
 */
package com.jalvetec.video.module.creative.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.business.AnimDraftBusiness
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.schedulers.Schedulers

class AnimDraftViewModel(val business: AnimDraftBusiness) : BaseViewModel() {
    val mDraftListObserver = MutableLiveData<List<DraftEntity>>()
    val mTemplateModelFinishObserver = MutableLiveData<TemplateModel>()

    fun requestAnimDraftList(platform: Int, pageNum: Int, currentEndTime: Long) {
        addDisposable(CreationRouter.service.requestDraftList(platform, pageNum, currentEndTime)
            .subscribe({
                mDraftListObserver.value = it.data
            }, {
                setDismissLoadingState(it.message)
            }))
    }

    /**
     * Sets the loading state first. Both the success and error branches clear it, and the error
     * branch passes the throwable's message. progressCallback goes unchanged to the resource
     * download step.
     */
    fun requestOpenAnimDraft(id: String, isLocal: Boolean, progressCallback: (Int, Int) -> Unit) {
        setLoadingState()
        addDisposable(business.loadOpenDraft(id, isLocal)
            .observeOn(Schedulers.io())
            .flatMap {
                business.requestOpenAnimDraftDownloadResource(it, progressCallback)
            }
            .schedule()
            .subscribe({
                setDismissLoadingState()
                mTemplateModelFinishObserver.value = it.data
            },{
                setDismissLoadingState(it.message)
            }))
    }
}
