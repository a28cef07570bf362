/*
 * Wraps a PayListElement with a layout type, so a multi-item adapter from the imported library can
 * pick a row layout through itemType.
 */
package com.jalvetec.design.editor.common.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class PayListEntity : MultiItemEntity {

    companion object {
        const val LAYOUT_TYPE_PAY_COUNT = 0
        const val LAYOUT_TYPE_PAY_LIST = 1
    }

    /**
     * Private and set only by the constructor, so itemType always returns the value passed in.
     */
    private var type: Int = LAYOUT_TYPE_PAY_COUNT

    var payListElement: PayListElement = PayListElement()

    constructor(type: Int, payListElement: PayListElement) {
        this.type = type
        this.payListElement = payListElement
    }

    override val itemType: Int
        get() = type


}
