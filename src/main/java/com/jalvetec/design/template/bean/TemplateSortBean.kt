/*
 * Pairs a sort label with an optional numeric sort value.
 */
package com.jalvetec.design.template.bean

data class TemplateSortBean(
    var sortName: String,
    var sortValue: Int? = null
)
