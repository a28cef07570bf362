/*
 * Chooses the large layout only for type 1 items whose app has large style, and only in lists
 * built with large style enabled.
 */
package com.jalvetec.kt.module.home.ui.applet

import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.home.ui.applet.entity.hasLargeStyle

internal class MiniAppFragmentLargeAppMatcher(private val enableLargeStyle: Boolean) : (Int, MiniAppItem) -> Boolean {
    override fun invoke(index: Int, data: MiniAppItem): Boolean = when (data.type) {
        1 -> (data.miniApp!!.hasLargeStyle() && enableLargeStyle)
        else -> false
    }
}
