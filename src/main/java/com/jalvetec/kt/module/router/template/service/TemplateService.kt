/*
 * ARouter service contract through which other modules reach template features without depending
 * on their implementation; as an IProvider it is looked up by route and receives init(Context)
 * from ARouter.
 */
package com.jalvetec.kt.module.router.template.service

import android.content.Context
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.router.template.abs.IPubTemplateBusiness

import io.reactivex.Single

interface TemplateService : IProvider {
    val iPubTemplateBusiness: IPubTemplateBusiness

    fun startUseKtTemplateData(
            id: String,
            templateTitle: String,
            styleId: Int?,
    ): Single<Boolean>

    fun assistantResultFragment(): Fragment

    /**
     * onClear defaults to a no-op, so callers may leave it out.
     */
    fun setUpSearchEditFunction(edit: EditText, image: ImageView, onClear: () -> Unit = {})

    fun newSearchContentView(context: Context): ISearchContentView
}
