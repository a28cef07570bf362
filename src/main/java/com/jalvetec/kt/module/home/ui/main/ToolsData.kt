/*
 * Immutable entry for one tool: id, icon pair, title and flags.
 */
package com.jalvetec.kt.module.home.ui.main

data class ToolsData(
    val id: Int,
    val resId: Pair<Int, Int>,
    val title: String,
    val enable: Boolean = true,
    val isMedia: Boolean = false
)
