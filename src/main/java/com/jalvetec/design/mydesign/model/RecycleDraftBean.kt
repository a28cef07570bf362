/*
 * Immutable record of a recycled draft's size, thumbnail, timing and type values, plus one mutable
 * selection flag.
 */
package com.jalvetec.design.mydesign.model

data class RecycleDraftBean(val deleteTime: Int,
                            val height: Int,
                            val id: String,
                            val platform: Int,
                            val screen: Any,
                            val thumbnailUrl: String,
                            val times: Any,
                            val title: String,
                            val type: Int,
                            val unit: Int,
                            val keepDays: Int,
                            val width: Int) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var isSelect = false
}
