/*
 * Overrides the page request of SpecialTemplateViewModel so that it goes through the template API
 * with a query map instead of fixed parameters. The base class's paging, stale-response check and
 * LiveData updates still apply unchanged.
 */
package com.jalvetec.kt.module.template.ui.vm

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import io.reactivex.Single

class CenterTemplateViewModel(templateType: TemplateType) : SpecialTemplateViewModel(templateType) {

    override fun getNextDataApi(
        categoryId: Int,
        orientation: TemplateDirection,
        payType: Int?,
        pIndex: Int
    ): Single<ResultData<List<TemplateData>>> {
        val map = hashMapOf<String, Any>()
        // A categoryId of 0 leaves the category filter out of the query.
        if (categoryId != 0) map["category"] = categoryId
        if (orientation != TemplateDirection.ALL) map["direction"] = orientation.direction
        else map["noDirection"] = 1
        // A payType of -1 is treated like null, so no pay filter is sent.
        if (payType != null && payType != -1) {
            map["payType"] = payType
        }
        map["pIndex"] = pIndex
        map["sOfPage"] = 30
        map["templateType"] = 1
        return RetrofitMgr.commonRetrofit.create(JalveTecApi.TemplateApi::class.java)
            .requestTemplateList(map)
    }
}
