package com.jalvetec.kt.module.template.data

data class HomeTemplateWrappData(val type: TemplateItemType, var data: Any?, var isLoading: Boolean) {
    /**
     * Equality compares type only, so two wrappers of one type are equal whatever their data.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeTemplateWrappData) {
            return this.type == other.type
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Hash mixes data and isLoading, which equals ignores, so equal objects can hash
        // differently.
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + isLoading.hashCode()
        return result
    }
}
