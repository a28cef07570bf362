/*
 * One tool entry with a title, a pair of resource ids and enable and media flags.
 */
package com.jalvetec.business.creative

data class ToolsData (
    val id: Int,
    val resId: Pair<Int,Int>,
    val title: String,
    val enable: Boolean = true,
    val isMedia:Boolean = false
)
