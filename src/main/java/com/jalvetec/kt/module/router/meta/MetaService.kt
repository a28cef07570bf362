/*
 * Declares the meta module's router-exposed service. As an ARouter IProvider, it is what
 * MetaRouter resolves at HOME_SERVICE, and it adds model-control calls, an OkHttp interceptor, and
 * factories for the home fragment and a template-picking fragment whose callback gets the chosen
 * MetaModel or null.
 */
package com.jalvetec.kt.module.router.meta

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.meta.model.IModelController
import okhttp3.Interceptor

interface MetaService : IProvider, IModelController {

    val metaModelInterceptor: Interceptor

    fun getMetaHomeFragment(categoryId: Int): Fragment

    /**
     * 打开数字身认证
     */
    fun openDigitalIdCard(routableView: IRoutableView)

    /**
     * 选择模板去制作
     */
    fun newTemplateCharacter(callback: (MetaModel?) -> Unit): Fragment
}
