/*
 * Category entry with a title, an id, mutable selection, count and expand flags, and a list of
 * CATEGORY_CHILD entries.
 */
package com.jalvetec.kt.module.creative.editor.business

data class CATEOGRY(
    val selectResId: Int,
    val normalResId: Int,
    val title: String,
    val id: String,
    var isSelect: Boolean,
    var count: Int = 0,
    val child: ArrayList<CATEGORY_CHILD> = ArrayList(),
    var isShowChild: Boolean = true
)
