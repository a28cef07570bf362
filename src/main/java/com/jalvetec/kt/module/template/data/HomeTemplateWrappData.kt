/*
 * Wraps template data with its row type; equality and hashing use only the type, so any two
 * wrappers of one type are equal.
 */
package com.jalvetec.kt.module.template.data

data class HomeTemplateWrappData(val type: TemplateItemType, var data: Any?, var isLoading: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (other is HomeTemplateWrappData) {
            return this.type == other.type
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
