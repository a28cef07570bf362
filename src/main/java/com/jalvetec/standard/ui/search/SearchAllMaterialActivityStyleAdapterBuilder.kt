/*
 * Sets up an AcrobatMgr adapter for StyleData rows by registering one item block that sets the
 * layout, delegates binding to SearchAllMaterialActivityStyleBinder, and adds a click binder on
 * view creation.
 */
package com.jalvetec.standard.ui.search

import com.jalvetec.business.data.StyleData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.standard.R

class SearchAllMaterialActivityStyleAdapterBuilder(val activity: SearchAllMaterialActivity): (AcrobatMgr<StyleData>)-> Unit{

    override fun invoke(acrobatMger: AcrobatMgr<StyleData>) {
        // An anonymous object rather than a lambda gives the callback its own this.
        acrobatMger.itemDSL(object : (AcrobatDSL<StyleData>) -> Unit {
            override fun invoke(dsl: AcrobatDSL<StyleData>) {
                // the view-create callback is bound to this item config
                val itemConfig = this
                dsl.run{
                    resId(R.layout.item_search_material_style_layout)
                    showItem(SearchAllMaterialActivityStyleBinder)
                    onViewCreate(SearchAllMaterialActivityStyleClickBinder(itemConfig))
                }
            }
        })
    }

}
