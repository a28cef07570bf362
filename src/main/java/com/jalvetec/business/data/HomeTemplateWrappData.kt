/*
 * Row holder whose equals and hashCode use only type, so instances differing in data or isLoading
 * count as equal.
 */
package com.jalvetec.business.data

data class HomeTemplateWrappData(
        val type: TemplateItemType,
        var data: Any?,
        var isLoading: Boolean
) {

    override fun equals(other: Any?): Boolean {
        return if (other is HomeTemplateWrappData) {
            this.type == other.type
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
