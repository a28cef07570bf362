package com.jalvetec.kt.module.creative.editor.widget.editor.person

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Adapter item setup: registers PersonElementFragmentGifMatcher as the isMeetData
 * predicate that decides which TemplateData entries this item binding handles.
 */
internal object PersonElementFragmentGetAdapterClosure1x3 :
    (AcrobatBindDSL<TemplateData, ItemElementBinding>) -> Unit {
    override fun invoke(itemDSLNormalItem: AcrobatBindDSL<TemplateData, ItemElementBinding>) {
        itemDSLNormalItem.isMeetData(PersonElementFragmentGifMatcher)
    }
}
