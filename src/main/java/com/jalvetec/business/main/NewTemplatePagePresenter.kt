/*
 * Builds the mixed list behind a template page: a block of recommended tags, then a block of
 * recommended templates, then paged normal templates with marker entries. refreshData clears state
 * and starts a chain in which each request's success launches the next: loadCategory, then
 * loadRecommendTemp, then loadNormalTemplate. The sections therefore land in that order. loadMore
 * repeats only the last step, with the next page. The view reads mDatas through getDatas, which
 * returns the live list.
 */
package com.jalvetec.business.main

import com.jalvetec.business.data.HomeTemplateWrappData
import com.jalvetec.business.data.TemplateItemType
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.schedule

class NewTemplatePagePresenter(var view: NewTemplatePageView) : BasePresenter() {


    interface NewTemplatePageView : IBaseView {
        fun finishLoad()
        fun notifyDataChange()
    }

    private var mDatas: ArrayList<HomeTemplateWrappData> = ArrayList()


    fun getDatas(): ArrayList<HomeTemplateWrappData> {
        return mDatas
    }

    private var mPageIndex = 1


    fun refreshData() {
        mDatas.clear()
        mPageIndex = 1
        // finishLoad runs here before any request is sent, and again when the chain ends.
        view.finishLoad()
        loadCategory()
    }

    private fun loadCategory() {
        val d = RetrofitMgr
                .jalvetecRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getRecommentTags()
                .schedule()
                .subscribe({ list ->
                    if (list.isNotEmpty()) {
                        // Tags are capped at 8: a list of 12 keeps its first 8, and a list of 5
                        // keeps all 5.
                        val maxSize = 8
                        val size = Math.min(maxSize, list.size)
                        mDatas.addOrUpdate(HomeTemplateWrappData(TemplateItemType.RECOMMEND_TAG_TYPE, list.subList(0,size), false))
                    }
                    // This runs even when the tag list is empty, so an empty tag response still
                    // loads templates; a failed tag request ends the chain.
                    loadRecommendTemp()
                }, {
                    view.finishLoad()
                    it.printStackTrace()
                })
        addDisposable(d)
    }

    private fun loadRecommendTemp() {
        // Recommended templates always come from the fixed pIndex 0, independent of mPageIndex.
        val paramsMap = hashMapOf(
                "sOfPage" to 30.toString(),
                "pIndex" to "0",
                "direction" to "2",
                "recommend" to "1",
                "templateType" to "1"
        )
        val d = RetrofitMgr
                .jalvetecRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getTemplate(paramsMap)
                .schedule()
                .subscribe({ list ->
                    if (list.isNotEmpty()) {
                        val maxSize = 10
                        val size = Math.min(maxSize, list.size)
                        mDatas.add(HomeTemplateWrappData(TemplateItemType.RECOMMEND_TEMP_TYPE, list.subList(0, size), false))
                    }
                    // As with tags, the next step runs on an empty result; on error the chain
                    // stops here.
                    loadNormalTemplate()
                }, {
                    it.printStackTrace()
                })
        addDisposable(d)
    }

    private fun loadNormalTemplate() {
        val paramsMap = hashMapOf(
                "templateType" to "1",
                "sOfPage" to 30.toString(),
                "pIndex" to mPageIndex.toString(),
                "direction" to "1",
                "templateType" to "1"
        )
        val d = RetrofitMgr
                .jalvetecRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getTemplate(paramsMap)
                .schedule()
                .subscribe({ list ->
                    if (list.isEmpty()) {
                        // The find check keeps at most one NO_MORE_TYPE entry, however many empty
                        // pages loadMore fetches.
                        var noMoreTypeObj = mDatas.find {
                            it.type == TemplateItemType.NO_MORE_TYPE
                        }
                        if (noMoreTypeObj == null) {
                            mDatas.add(HomeTemplateWrappData(TemplateItemType.NO_MORE_TYPE, null, false))
                        }
                    } else {
                        list.forEach {
                            mDatas.add(HomeTemplateWrappData(TemplateItemType.NORMAL_TEMP_TYPE, it, false))
                            // The count is taken after each add, so the template-center entry goes
                            // in right after the 20th normal template. For example, a first page
                            // of 30 yields 20 items, then the entry, then 10 more. Because the
                            // test is equality rather than >=, the entry is inserted once per
                            // refresh.
                            val normalTypeSize = mDatas.count {
                                it.type == TemplateItemType.NORMAL_TEMP_TYPE
                            }
                            val firstPageSize = 20
                            // after the first batch of normal templates, show the entry to the template center
                            if (normalTypeSize == firstPageSize) {
                                mDatas.add(HomeTemplateWrappData(TemplateItemType.GO_TEMP_CENTER_TYPE, null, true))
                            }
                        }
                    }
                    view.finishLoad()
                }, {
                    it.printStackTrace()
                    view.finishLoad()
                })
        addDisposable(d)
    }

    fun loadMore() {
        mPageIndex += 1
        loadNormalTemplate()
    }

    /**
     * Replaces, in place, the first element that is == to element; otherwise appends. An equal
     * entry therefore keeps its position instead of being added twice.
     */
    fun <T> ArrayList<T>.addOrUpdate(element: T) {
        val index = indexOfFirst {
            it == element
        }
        if (index == -1) {
            add(element)
        } else {
            this[index] = element
        }
    }
}
