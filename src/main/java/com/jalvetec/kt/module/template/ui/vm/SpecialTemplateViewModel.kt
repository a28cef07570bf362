/*
 * Loads templates page by page for a chosen direction and pay type, adds each page to a PagingHelp
 * and publishes the accumulated list through LiveData. Both load methods store the requested
 * filters in fields before subscribing. A response is applied only if those fields still match, so
 * a late reply from an earlier filter choice is dropped. noMore and loadError report the end of
 * the list and failures. getNextDataApi is the overridable request used by loadNextData.
 */
package com.jalvetec.kt.module.template.ui.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.Single

open class SpecialTemplateViewModel(val templateType: TemplateType) : BaseViewModel() {

    /**
     * Always receives the whole accumulated list from pagingHelp, not just the newest page.
     */
    val mTemplateDataObserver = MutableLiveData<List<TemplateData>>()

    val noMore = MutableLiveData<Boolean>()

    /**
     * Only the change matters; each failure posts a fresh Any().
     */
    val loadError = MutableLiveData<Any>()

    private val firstPageIndex = 1

    /**
     * The start index is 0, one below firstPageIndex, and both load methods request currentPage +
     * 1.
     */
    private val pagingHelp = PagingHelp<TemplateData>().apply {
        startPageIndex = firstPageIndex - 1
    }

    private val sOfPage = 20

    /**
     * These hold the latest filters requested, and isConfigValid compares them with the values
     * each request captured.
     */
    private var orientation: TemplateDirection? = null

    private var payType: Int? = null

    fun firstPage() = pagingHelp.currentPage == firstPageIndex

    fun currentPage() = pagingHelp.currentPage

    fun loadNextRecommendData(orientation: TemplateDirection, payType: Int?) {
        this.orientation = orientation
        this.payType = payType
        val nextPage = pagingHelp.currentPage + 1
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
            .getSpecialRecommendTemplateFull(
                this.templateType.type,
                pIndex = nextPage,
                payType = payType,
                direction = orientation.direction
            )
            .schedule()
            .subscribe({
                // An empty result still republishes the accumulated data. Only an empty page after
                // the first one sets noMore; unlike loadNextData, there is no page-size check
                // here.
                if (isConfigValid(orientation, payType)) {
                    val specialTemplateBean = it.data
                    if (!it.isSuccess()) {
                        //数据获取失败
                        loadError.value = Any()
                        return@subscribe
                    }
                    val list = specialTemplateBean.getTemplatesListObj()
                    if (!list.isNullOrEmpty()) {
                        pagingHelp.addOnePageData(nextPage, list)
                    }
                    mTemplateDataObserver.value = pagingHelp.getAllData()
                    if (list.isNullOrEmpty().not()) {
                        return@subscribe
                    }
                    if (nextPage != firstPageIndex) {
                        noMore.value = true
                    }
                }
            }, {
                // Errors from outdated requests are ignored, so they cannot signal a failure for
                // the current filters.
                if (!isConfigValid(orientation, payType)) {
                    return@subscribe
                }
                loadError.value = Any()
            })
        addDisposable(disposable)
    }


    /**
     * True only while the filters captured by a request still equal the latest ones. For example,
     * a request made for ALL is ignored once a newer load has switched the direction. categoryId
     * is not compared.
     */
    private fun isConfigValid(
        orientation: TemplateDirection, payType: Int?
    ) = this.orientation == orientation && this.payType == payType

    fun loadNextData(categoryId: Int, orientation: TemplateDirection, payType: Int?) {
        this.orientation = orientation
        this.payType = payType
        val nextPage = pagingHelp.currentPage + 1
        getNextDataApi(categoryId, orientation, payType, nextPage)
            .schedule()
            .subscribe({
                if (isConfigValid(orientation, payType)) {
                    if (!it.isSuccess()) {
                        //数据获取失败
                        loadError.value = Any()
                        return@subscribe
                    }
                    val list = it.data
                    if (list.isNullOrEmpty().not()) {
                        pagingHelp.addOnePageData(nextPage, list)
                    }
                    mTemplateDataObserver.value = pagingHelp.getAllData()
                    // For example, 12 items on page 3 is fewer than 20, so noMore is set. An empty
                    // first page only publishes the empty list.
                    if (list.isNullOrEmpty()) {
                        if (nextPage != firstPageIndex) {
                            //非第一次加载没有数量，就当做没有更多了
                            noMore.value = true
                        }
                    } else if (list.size < sOfPage) {
                        noMore.value = true
                    }
                }
            }, {
                if (!isConfigValid(orientation, payType)) {
                    return@subscribe
                }
                loadError.value = Any()
            }).also {
                addDisposable(it)
            }
    }

    /**
     * Uses getTemplateByCategoryAll for ALL and getTemplateByCategory otherwise, both with 20 per
     * page and the direction value passed on.
     */
    open fun getNextDataApi(
        categoryId: Int,
        orientation: TemplateDirection,
        payType: Int?,
        pIndex: Int
    ): Single<ResultData<List<TemplateData>>> {
        return if (orientation == TemplateDirection.ALL) {
            RetrofitMgr.commonRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getTemplateByCategoryAll(
                    categoryId,
                    sOfPage,
                    pIndex = pIndex,
                    payType = payType,
                    direction = orientation.direction
                )
        } else {
            RetrofitMgr.commonRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getTemplateByCategory(
                    categoryId,
                    sOfPage,
                    pIndex = pIndex,
                    payType = payType,
                    direction = orientation.direction
                )
        }
    }

    /**
     * Neither load method calls this, even when orientation or payType change, so callers reset
     * before loading a new filter from the first page.
     */
    fun reset() {
        pagingHelp.reset()
    }

}
