/*
 * Sets up the normal item layout's binding DSL so that it serves only rows whose TemplateData id
 * is not "PREVIEW".
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object AbsListElementFragmentNormalItemInit : (AcrobatBindDSL<TemplateData, ItemElementBinding>) -> Unit {
    override fun invoke(value: AcrobatBindDSL<TemplateData, ItemElementBinding>) {
        // The position argument is ignored here, so a non-PREVIEW item at position 0 also matches.
        value.isMeetData { d: TemplateData, _: Int -> d.id != "PREVIEW" }
    }

}
