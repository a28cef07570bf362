/*
 * Wraps a PayListElement with a layout type so the com.chad.library multi-item adapter can choose
 * a row layout from itemType.
 */
package com.jalvetec.design.mydesign.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class PayListEntity(type: Int, var payListElement: PayListElement) : MultiItemEntity {
    /**
     * Set from the constructor's type in init and read back by itemType.
     */
    private var type = 0

    override val itemType: Int
        get() = type

    /**
     * Layout types meant for the type argument; the constructor accepts any Int without checking
     * against these.
     */
    companion object {
        const val LAYOUT_TYPE_PAY_COUNT = 0
        const val LAYOUT_TYPE_PAY_LIST = 1
    }

    init {
        this.type = type
    }
}
