package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr

/**
 * Registers the item types for the person-element list on the given adapter manager, each via
 * itemDSL.
 */
class PersonElementFragmentGetAdapterClosure(val fragment: PersonElementFragment) : (AcrobatMgr<TemplateData>) -> Unit {

    override fun invoke(mgr: AcrobatMgr<TemplateData>) {

        PersonElementFragmentGetAdapterClosure1x1(this).apply {
            mgr.itemDSL(this)
        }

        PersonElementFragmentGetAdapterClosure1x2(this).apply {
            mgr.itemDSL(this)
        }

        mgr.itemDSL(PersonElementFragmentGetAdapterClosure1x3)

        // The normal item is built by the fragment and only matches data accepted by the 1x4x1
        // predicate.
        mgr.itemDSL {
            fragment.buildNormalItem(this)
            isMeetData(PersonElementFragmentGetAdapterClosure1x4x1)
        }
    }
}
