/*
 * Declares template requests that each return an RxJava Single, emitting one result or an error.
 */
package com.jalvetec.kt.module.router.template.abs

import com.jalvetec.kt.module.entity.http.meta.MetaModel

import io.reactivex.Single

interface IPubTemplateBusiness {
    /**
     * 请求动画数据
     */
    fun requestUseTemplateData(
            id: String,
            templateType: Int,
            templateTitle: String,
            styleId: Int?,
            isVirtualTmp: Int? = null,
            metaModel: MetaModel? = null,
    ): Single<TemplateUseBean>

    /**
     * Narrower variant with no type or meta model, whose Single emits a Boolean.
     */
    fun requestUseKtTemplateData(
        id: String,
        templateTitle: String,
        styleId: Int?
    ): Single<Boolean>

}
