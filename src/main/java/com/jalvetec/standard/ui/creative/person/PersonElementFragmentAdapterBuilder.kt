/*
 * Registers the person list's item types on an AcrobatMgr in a fixed order, ending with an item
 * that the fragment builds and that is limited by the gif matcher.
 */
package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr

class PersonElementFragmentAdapterBuilder(val fragment: PersonElementFragment) : (AcrobatMgr<TemplateData>) -> Unit {

    override fun invoke(mgr: AcrobatMgr<TemplateData>) {

        // Both builders receive this instance, which gives them access to the fragment.
        PersonElementFragmentNormalItemBuilder(this).apply {
            mgr.itemDSL(this)
        }

        PersonElementFragmentFaceItemBuilder(this).apply {
            mgr.itemDSL(this)
        }

        mgr.itemDSL(PersonElementFragmentGetAdapterClosure1x3)

        // The normal item is built by the fragment and only matches data accepted by
        // PersonElementFragmentGifItemMatcher.
        mgr.itemDSL {
            fragment.buildNormalItem(this)
            isMeetData(PersonElementFragmentGifItemMatcher)
        }
    }
}
