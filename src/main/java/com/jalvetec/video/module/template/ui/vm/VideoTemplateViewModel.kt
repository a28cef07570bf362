/*
 * Loads video template categories, paged template lists and single template packages through
 * VideoTemplateBusiness, and publishes the results to LiveData fields that the UI observes.
 * Category and list requests set a loading state first and clear it on success, while failures go
 * to mUiState. A download fetches the template detail, then downloads and unzips it, and registers
 * the result with IllustrateModelMgr. A shared vector of in-flight ids drops repeated requests for
 * the same id. Every subscription is added to mCompositeDisposable.
 */
package com.jalvetec.video.module.template.ui.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.net.IllustrateTemplateCategoryBean
import com.jalvetec.video.module.template.business.VideoTemplateBusiness
import io.reactivex.schedulers.Schedulers
import java.util.Vector

class VideoTemplateViewModel(private val mBusiness: VideoTemplateBusiness): BaseViewModel() {

    companion object{
        /**
         * Must match the literal thrown in the download chain, so the error handler can tell a
         * deleted template apart from other failures.
         */
        const val TEMPLATE_ALREADY_DELETED_MESSAGE = "template_already_deleted_message"
    }

    val mIllustrateTemplateCategoryObserver = MutableLiveData<ArrayList<IllustrateTemplateCategoryBean.CategoryBean>>()

    val mIllustrateTemplateListObserver = MutableLiveData<ArrayList<TemplateData>>()

    val mIllustrateTemplateLoadFinishObserver = MutableLiveData<Boolean>()

    val mIllustrateTemplateLoadFailureObserver = MutableLiveData<String>()

    /**
     * Set on both success and failure, so the UI can finish handling a specific id either way.
     */
    val mIllustrateTemplateLoadFinishWithId = MutableLiveData<String>()

    // Ids of templates currently being downloaded; only the latest one reports its result
    private val mTaskList by lazy { Vector<String>() }

    fun requestVideoTemplateCategory(direction: Int = 1) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadVideoTemplateCategory(direction).subscribe( {
            setDismissLoadingState()
            val list = ArrayList<IllustrateTemplateCategoryBean.CategoryBean>()
            list.addAll(it.data)
            mIllustrateTemplateCategoryObserver.value = list
        },{
            mUiState.value = BaseViewModel.UiState(false, it.message)
        } ) )
    }

    fun requestVideoTemplateList(category: Int, pIndex: Int, templateType:Int = 3, direction: Int = 1) {
        setLoadingState()
        val map = hashMapOf<String, Any>()
        // A category of 0 is left out of the request, so the list is not filtered by category.
        if (category != 0) map["category"] = category
        map["pIndex"] = pIndex
        map["sOfPage"] = 30
        map["templateType"] = templateType
        map["direction"] = direction
        map["platform"] = 13
        mCompositeDisposable.add(mBusiness.loadVideoTemplateList(map).subscribe( {
            setDismissLoadingState()
            mIllustrateTemplateListObserver.value = it.data
        },{
            mUiState.value = BaseViewModel.UiState(false, it.message)
            // An empty list is still posted on failure, so list observers always get a value.
            mIllustrateTemplateListObserver.value = ArrayList()
        } ) )
    }

    fun requestVideoTemplateDownloadAndUnzip(id: String) {
        if (id.isEmpty()) return
        // A second request for an id that is still downloading is ignored.
        if (mTaskList.contains(id)) return
        mTaskList.add(id)
        mCompositeDisposable.add(
            mBusiness.loadVideoTemplateDetail(id)
                .observeOn(Schedulers.io())
                .flatMap {
                    if (it.data == null) {
                        throw Exception("template_already_deleted_message")
                    }
                    mBusiness.loadVideoTemplateDownloadAndUnzip(it.data!!)
                }.schedule()
                .subscribe({
                    // Example: A is started, then B. If A finishes first, the last element is B,
                    // so A's result is not published. A is still removed from the list.
                    if (mTaskList.lastElement() == id) {
                        IllustrateModelMgr.setTemplateModel(it.data.templateId, it.data)
                        mIllustrateTemplateLoadFinishObserver.value = true
                        mIllustrateTemplateLoadFinishWithId.value = id
                    }
                    mTaskList.remove(id)
                }, {
                    if (mTaskList.lastElement() == id) {
                        // A deleted template skips this message. Any other failure falls back to a
                        // fixed text when it has no message.
                        if (it.message != TEMPLATE_ALREADY_DELETED_MESSAGE) setDismissLoadingState(it.message ?: "加载模板失败")
                        mIllustrateTemplateLoadFailureObserver.value = it.message
                        mIllustrateTemplateLoadFinishWithId.value = id
                    }
                    mTaskList.remove(id)
                })
        )
    }
}
