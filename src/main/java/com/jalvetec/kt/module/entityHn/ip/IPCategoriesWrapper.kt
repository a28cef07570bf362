/*
 * Groups category items under one integer type code, which the predicate methods below test.
 */
package com.jalvetec.kt.module.entityHn.ip

data class IPCategoriesWrapper(
    val type: Int,
    val data: ArrayList<IPCategories>
) {
    /**
     * A code other than 2 to 5 matches none of these predicates.
     */
    fun isVideo(): Boolean {
        return type == 2
    }

    fun isApplication(): Boolean {
        return type == 3
    }

    fun isCase(): Boolean {
        return type == 4
    }

    fun isShop(): Boolean {
        return type == 5
    }
}
