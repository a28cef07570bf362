/*
 * Loads the user's templates from the template API one page at a time and exposes the growing
 * list, a load-more flag and any failure as LiveData for the UI to observe. A refresh restarts at
 * page 1 and replaces the list. A non-refresh load requests the stored next page and appends its
 * items. The next-page index moves forward only when a request succeeds.
 */
package com.jalvetec.kt.module.mine.ui.template

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.base.BaseViewModel

class MineTemplateViewModel : BaseViewModel() {
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.TemplateApi::class.java)
    val templateList = MutableLiveData<ArrayList<TemplateData>>()
    val templateEnableLoadMore = MutableLiveData<Boolean>()
    val templateLoadFail = MutableLiveData<Throwable>()
    /**
     * Next page to request on a non-refresh load; it stays null until the first success, and a
     * null value falls back to page 1.
     */
    private var myTemplateListPageIndex: Int? = null

    fun loadMyTemplateList(type:Int?, refresh: Boolean = true) {
        setLoadingState()
        val map = HashMap<String, Any>()
        map["pIndex"] = if (refresh) 1 else (myTemplateListPageIndex ?: 1)
        map["sOfPage"] = 30
        map["type"] = type?: -1

        // Type 0 goes to the design-template endpoint; any other type, including null, uses the
        // regular endpoint, and a null type is sent as -1.
        val single = if(type != null && type == 0) api.loadMyDesignTemplateList(map) else api.loadMyTemplateList(map)
        val disposable = single.compose(jalveTecApiTransformer())
                .subscribe({
                    setDismissLoadingState()
                    // Example: a refresh fetches page 1 and stores 2, the next load-more fetches
                    // page 2 and stores 3, and so on.
                    myTemplateListPageIndex = if (refresh) 2 else (myTemplateListPageIndex
                            ?: 0) + 1
                    // An empty page on load-more turns load-more off and leaves the list as it is;
                    // an empty refresh still replaces the list and keeps load-more on.
                    if (it.data.isNullOrEmpty() && !refresh) {
                        templateEnableLoadMore.value = false
                    } else {
                        if (refresh) {
                            templateList.value = it.data
                        } else {
                            templateList.value?.addAll(it.data!!)
                            // Assigning the same list back is what notifies observers, because
                            // addAll changes the list in place without telling the LiveData.
                            templateList.value = templateList.value
                        }
                        templateEnableLoadMore.value = true
                    }
                }) {
                    setDismissLoadingState(it.message)
                    templateLoadFail.value = it
                }
        addDisposable(disposable)
    }
}
