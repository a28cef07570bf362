/*
 * Treats a tool item as a media item whenever its isMedia flag is set, ignoring its position.
 */
package com.jalvetec.standard.ui.tools

import com.jalvetec.business.creative.ToolsData

internal object ToolsMainFragmentMediaToolMatcher : (ToolsData, Int) -> Boolean {
    override fun invoke(d: ToolsData, position: Int): Boolean {
        return d.isMedia
    }
}
