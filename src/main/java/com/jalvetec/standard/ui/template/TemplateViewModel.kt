/*
 * Loads template categories, template pages, the user's own templates, template details and
 * template usage data through the injected business object, and publishes each result on its own
 * LiveData field. Each load method builds its request, shows the loading state, subscribes with a
 * success and an error callback, and adds the subscription to the inherited disposable container.
 * Errors only end the loading state with the throwable's message, so observers receive values only
 * after a successful call. The favourite call flips a shared flag instead of reading anything from
 * the response.
 */
package com.jalvetec.standard.ui.template

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.template.TemplateUseBean
import com.jalvetec.business.template.TemplateBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.kt.module.entity.base.ResultData

class TemplateViewModel(private val mBusiness: TemplateBusiness):BaseViewModel() {
    /**
     * Holds the category groups as received; the flattened categories go to
     * mTemplateCategoryObserver.
     */
    val mTemplateAllCategoryObserver = MutableLiveData<List<HomeTemplateCategory>>()
    val mTemplateCategoryObserver = MutableLiveData<ArrayList<Category>>()
    val mTemplateListObserver = MutableLiveData<ArrayList<TemplateData>>()
    val mTemplateDataObserver = MutableLiveData<TemplateData>()
    val mTemplateUseBeanObserver = MutableLiveData<TemplateUseBean>()
    val isLikeObserver = MutableLiveData<Boolean>()

    fun loadTemplateCategory(styleId:Int = 1){
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadTemplateCategory(styleId)
                .subscribe({list->
                    setDismissLoadingState()
                    // Setting value directly means this callback must run on the main thread, as
                    // LiveData requires.
                    mTemplateAllCategoryObserver.value = list.data
                    val categories = arrayListOf<Category>()
                    // Flattens the groups in order, so groups holding 3 and 4 categories give one
                    // list of 7.
                    list.data.forEach {
                        categories.addAll(it.data)
                    }
                    mTemplateCategoryObserver.value = categories
                },{
                    setDismissLoadingState(it.message)
                }))
    }

    /**
     * Filters are optional: category 0, a null orientation, payType -1 and a null or empty keyword
     * each leave their key out of the request.
     */
    fun loadTemplateList(category: Int, orientation: Int?, payType: Int, pageIndex: Int,templateType:Int = 1,keyWord: String? = "") {
        setLoadingState()
        val map = hashMapOf<String,Any>()
        if (category != 0){
            map["category"] = category
        }
        orientation?.let {
            // The server receives the orientation under the key "direction".
            map["direction"] = it
        }
        map["pIndex"] = pageIndex
        if (payType != -1) map["payType"] = payType
        if (!keyWord.isNullOrEmpty()) map["keyword"] = keyWord
        // The page size is fixed at 30 items per page.
        map["sOfPage"] = 30
        map["templateType"] = templateType
        mCompositeDisposable.add(mBusiness.loadTemplateList(map)
                .subscribe({list ->
                    setDismissLoadingState()
                    mTemplateListObserver.value = list.data
                },{
                    setDismissLoadingState(it.message)
                }))
    }

    /**
     * Results go to the same list observer as loadTemplateList, so a screen sees whichever call
     * finished last.
     */
    fun loadMyTemplateList(category:Int,pageIndex: Int){
        setLoadingState()
        val map = hashMapOf<String, Any>()
        // The category is sent under the key "type".
        map["type"] = category
        map["pIndex"] = pageIndex
        map["sOfPage"] = 30
        mCompositeDisposable.add(mBusiness.loadMyTemplateList(map)
                .subscribe({
                    setDismissLoadingState()
                    mTemplateListObserver.value = it.data
                },{
                    setDismissLoadingState(it.message)
                }))
    }

    fun loadTemplateDetail(id:String){
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadTemplateDetail(id)
                .subscribe({
                    setDismissLoadingState()
                    mTemplateDataObserver.value = it.data
                },{
                    setDismissLoadingState(it.message)
                }))
    }

    fun loadUseTemplateData(id:String,templateType: Int,styleId: Int?){
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadUseTemplateData(id,templateType,styleId)
                .subscribe({
                    setDismissLoadingState()
                    // Publishes the whole response rather than its data field.
                    mTemplateUseBeanObserver.value = it
                },{
                    setDismissLoadingState(it.message)
                }))
    }

    /**
     * Shows no loading state, unlike the other loads.
     */
    fun loadCollectTemplate(type: Int, id: String, isCancel: Int?) {
        mCompositeDisposable.add(mBusiness.loadCollectTemplate(type, id, isCancel)
                .subscribe({
                    // Toggles per success whatever isCancel was: null becomes true, true becomes
                    // false, false becomes true.
                    val value = isLikeObserver.value
                    if (value != null) isLikeObserver.value = !value else isLikeObserver.value = true
                },{
                    // errors are ignored
                }))
    }
}
