/*
 * Pairs an ItemType row kind with an item whose type varies by kind.
 */
package com.jalvetec.business.data

data class HomeWrapperEntity<T>(var type: ItemType, var item: T) {

    enum class ItemType(value: Int) {
        BANNER(0), SECTION(1), VERTICAL_TEMPLATE(2), HORIZONTAL_TEMPLATE(3), DIVIDER(4), TOFU_BLOCK(5), VERTICAL_PLACEHOLDER_TEMPLATE(6)
    }
}
