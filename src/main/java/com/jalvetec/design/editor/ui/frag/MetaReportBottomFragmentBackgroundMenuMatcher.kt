/*
 * Predicate that matches the menu entry whose title equals the localized change-background string
 * resource.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.MetaMenuInfo
import com.jalvetec.laihuapublic.ext.getStr

internal object MetaReportBottomFragmentBackgroundMenuMatcher : (MetaMenuInfo) -> Boolean {
    override fun invoke(it: MetaMenuInfo): Boolean {
        return it.title == getStr(com.jalvetec.laihuapublic.R.string.menu_change_bg)
    }
}
