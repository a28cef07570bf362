/*
 * Lists the template row kinds, each carrying a fixed integer code from 0 to 6.
 */
package com.jalvetec.kt.module.template.data

enum class TemplateItemType(val type: Int) {
    BANNER_TYPE(0),
    VIDEO_CREATIVE_TYPE(1),
    RECOMMEND_TAG_TYPE(2),
    RECOMMEND_TEMP_TYPE(3),
    NORMAL_TEMP_TYPE(4),
    GO_TEMP_CENTER_TYPE(5),
    NO_MORE_TYPE(6)
}
