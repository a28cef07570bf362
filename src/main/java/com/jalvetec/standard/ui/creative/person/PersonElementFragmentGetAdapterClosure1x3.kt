/*
 * Uses the long-press preview layout for any item whose id is "PREVIEW", at any position and in
 * either mode.
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.standard.R

object PersonElementFragmentGetAdapterClosure1x3 : (AcrobatDSL<TemplateData>) -> Unit {
    override fun invoke(receiver: AcrobatDSL<TemplateData>) {
        receiver.resId(R.layout.item_long_press_preview)
        receiver.isMeetData { d, i -> d.id == "PREVIEW" }
    }
}
