/*
 * Loads the special-template page for a type and hands the view a finished row list.
 * requestInitData fetches the server bean, then builds the rows from it in a second Observable and
 * drops rows whose name hits a blocked substring. createResultData puts an optional recommend
 * header row first, then one item row per recommend entry, all tagged with one template type. Both
 * subscriptions go through addDisposable, and every failure path ends in onLoadInitDataFail.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.entity.local.home.SpecialTemplateBean
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable

class HomeSpecialPresenter(val view: HomeSpecialView) : BasePresenter() {

    /**
     * True when the name contains either of two fixed substrings; a null name yields false for
     * both checks, so rows with no name, such as the recommend header, are kept.
     */
    private fun isBlackName(name: String?): Boolean {
        return name?.contains("文旅")?:false
                || name?.contains("文化旅游")?:false
    }

    fun requestInitData(type: Int) {
        val disposable = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
                .getSpecialTemplate(type).schedule()
                .subscribe({
                    // When isSuccess is false the view gets the generic failure callback.
                    if (it.isSuccess()) {
                        // A successful response whose data field is null is still treated as a
                        // failure.
                        it.data?.let { specialTemplateBean ->
                            Observable.create<MutableList<SpecialBaseData>> { emitter ->
                                emitter.onNext(createResultData(specialTemplateBean).filter { !isBlackName(it.name) }.toMutableList())
                            }.schedule()
                                    .subscribe({ baseData ->
                                        view.onLoadDataSuccess(baseData)
                                    }, {
                                        view.onLoadInitDataFail()
                                    }).let { s -> addDisposable(s) }
                        } ?: kotlin.run {
                            view.onLoadInitDataFail()
                        }
                    } else {
                        view.onLoadInitDataFail()
                    }
                }, {
                    // Network or parsing errors of the outer request also end in the failure
                    // callback.
                    it.printStackTrace()
                    view.onLoadInitDataFail()
                })
        addDisposable(disposable)
    }

    private fun createResultData(specialTemplateBean: SpecialTemplateBean): MutableList<SpecialBaseData> {
        val specialRecommend = specialTemplateBean.getTemplatesListObj()
        val specialItemDatas = specialTemplateBean.getRecommendListObj()
        JalvetecLogger.i("获取主页数据数量 ${specialItemDatas?.size}  ${specialRecommend?.size} ")
        val list = mutableListOf<SpecialBaseData>()
        // One type applies to every row built here: DESIGN when the bean reports design type,
        // otherwise KT.
        val type = if (specialTemplateBean.isDesignType()) TemplateType.DESIGN else TemplateType.KT
        if (specialRecommend.isValid()) {
            list.add(SpecialRecommendData().apply {
                // Example: 4 templates become one header row whose wrapper keeps all 4 and splits
                // them by orientation.
                recommendTemplate = specialRecommend?.toMutableList()?.mapToTemplateDataWrapper(type)
            })
        }
        // Recommend entries map one-to-one to item rows, in their order; a null list adds none, so
        // no templates and null entries give an empty list that still reaches onLoadDataSuccess.
        if (specialItemDatas != null) {
            list.addAll(specialItemDatas.map {
                it.mapToSpecialItemData(type)
            })
        }
        return list
    }
}
