/*
 * Accepts every type 1 item for the small tool layout.
 */
package com.jalvetec.kt.module.home.ui.applet

import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem

internal object MiniAppFragmentToolAppMatcher : (Int, MiniAppItem) -> Boolean {
    override fun invoke(index: Int, data: MiniAppItem): Boolean = data.type == 1
}
