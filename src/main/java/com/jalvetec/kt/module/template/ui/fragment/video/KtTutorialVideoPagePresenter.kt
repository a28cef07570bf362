/*
 * Fetches tutorial video categories and reports the result to its view. refreshData clears the
 * held list, tells the view loading has begun, and requests the categories with a fixed argument.
 * Results arrive through onLoadTutorialClassify and finishLoad, and the subscription is handed to
 * addDisposable.
 */
package com.jalvetec.kt.module.template.ui.fragment.video

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.data.HomeTemplateWrappData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView

class KtTutorialVideoPagePresenter(var view: TutorialVideoPageView) : BasePresenter() {

    private val mDatas = arrayListOf<HomeTemplateWrappData>()

    /**
     * Returns the same list held in mDatas, not a copy.
     */
    val datas: ArrayList<HomeTemplateWrappData>
        get() = mDatas

    fun refreshData() {
        mDatas.clear()
        view.onRefreshing()
        loadTutorialClassify()
    }

    /**
     * 加载微课视频分类
     */
    private fun loadTutorialClassify() {
        val disposable =
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CollegeApi::class.java)
                .getRecommendCategory(1005)
                .schedule()
                .subscribe({
                    // A 200 reply with an empty list, or any other code, leaves the tabs
                    // untouched, yet finishLoad(false) still follows.
                    if (it.code == 200 && it.data.isNotEmpty()) {
                        //请求成功
                        view.onLoadTutorialClassify(it.data)
                    }
                    view.finishLoad(false)
                }, {
                    view.finishLoad(true)
                    it.printStackTrace()
                })
        addDisposable(disposable)
    }

    /**
     * Replaces the first element equal to element, or appends it if there is none; with
     * HomeTemplateWrappData, equality goes by type alone.
     */
    fun <T> ArrayList<T>.addOrUpdate(element: T) {
        val index = this.indexOfFirst {
            if (it == element) {
                return@indexOfFirst true
            }
            false
        }
        if (index == -1) {
            add(element)
        } else {
            set(index, element)
        }
    }

    interface TutorialVideoPageView : IBaseView {
        fun finishLoad(hasError: Boolean)
        fun onRefreshing()
        fun onLoadTutorialClassify(categorys: ArrayList<RecommendCategoryData>)
        fun notifyDataChange()
    }

}
