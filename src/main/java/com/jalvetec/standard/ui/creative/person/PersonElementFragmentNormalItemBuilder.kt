/*
 * Reuses the fragment's normal item setup, then narrows it to items that are neither gifs nor
 * "PREVIEW" entries.
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL

class PersonElementFragmentNormalItemBuilder(private val builder: PersonElementFragmentAdapterBuilder) : (AcrobatDSL<TemplateData>) -> Unit {

    override fun invoke(receiver: AcrobatDSL<TemplateData>) {
        builder.fragment.buildNormalItem(receiver)
        // In person mode index 0 is left to the face item builder; in action mode index 0 is an
        // ordinary item.
        receiver.isMeetData { d, i ->
            if (builder.fragment.showType == PersonElementFragment.SHOW_TYPE_PERSON) {
                i != 0 && !d.isGif && d.id != "PREVIEW"
            } else {
                !d.isGif && d.id != "PREVIEW"
            }
        }
    }
}
