/*
 * Wraps a CostomSizeBean as a MultiItemEntity whose item type is the constructor's type value.
 */
package com.jalvetec.design.editor.ui.uibean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CostomSizeEntity(
        private var type: Int,
        var costomSizeBean: CostomSizeBean
) :
        MultiItemEntity {

    init {
        CostomSizeBean("自定义", 0, 0, 0, -1)
    }

    companion object {
        /**
         * Item type value 1 for fixed-size entries.
         */
        val TYPE_FIXED_SIZE = 1
    }

    override val itemType: Int
        get() = type
}
