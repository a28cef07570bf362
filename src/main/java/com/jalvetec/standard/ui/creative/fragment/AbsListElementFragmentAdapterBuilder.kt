/*
 * Registers two item types on the adapter DSL, chosen by item id: the fragment's normal item or
 * the preview layout.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.standard.R

class AbsListElementFragmentAdapterBuilder(private val fragment: AbsListElementFragment) : (AcrobatMgr<TemplateData>) -> Unit {
    override fun invoke(dsl: AcrobatMgr<TemplateData>) {
        dsl.itemDSL {
            fragment.buildNormalItem(this)
            // These two predicates split exactly on the id "PREVIEW", so every item matches one
            // type and only one.
            isMeetData { d, _ -> d.id != "PREVIEW" }
        }
        // Placeholder item shown while a long-press preview is active
        dsl.itemDSL {
            resId(R.layout.item_long_press_preview)
            isMeetData { d, _ -> d.id == "PREVIEW" }
        }
    }
}
