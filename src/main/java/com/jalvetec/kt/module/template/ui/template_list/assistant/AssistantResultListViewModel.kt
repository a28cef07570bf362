/*
 * Builds the request for the next page of keyword search results by overriding the page hook of
 * SpecialTemplateViewModel. Of the hook's arguments, only pIndex reaches the query; the category,
 * orientation and pay type are ignored.
 */
package com.jalvetec.kt.module.template.ui.template_list.assistant

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import com.jalvetec.kt.module.template.ui.vm.SpecialTemplateViewModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single

class AssistantResultListViewModel : SpecialTemplateViewModel(TemplateType.KT) {

    var keyWordKtTemplate: String? = null

    override fun getNextDataApi(
        categoryId: Int,
        orientation: TemplateDirection,
        payType: Int?,
        pIndex: Int
    ): Single<ResultData<List<TemplateData>>> {
        // A blank keyword is only logged and the request is still sent. A null keyword skips this
        // warning, because null?.isBlank() == true is false.
        if(keyWordKtTemplate?.isBlank() == true){
            JalvetecLogger.w("搜索关键字为空,可能与预期不符合")
        }
        // The map is typed as HashMap<String, Any> so that Int and String values can share it.
        val query: HashMap<String, Any> = hashMapOf(
            "noDirection" to 1
        )
        // keyword is only sent when one has been set
        keyWordKtTemplate?.let {
            query["keyword"] = it
        }
        query["pIndex"] = pIndex
        // The page size is fixed. For example, pIndex = 2 with the keyword "abc" sends
        // {noDirection=1, keyword=abc, pIndex=2, sOfPage=30, templateType=1}.
        query["sOfPage"] = 30
        query["templateType"] = 1

        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.TemplateApi::class.java)
            .requestTemplateList(query)
    }

}
