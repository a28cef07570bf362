/*
 * Row matcher for normal items: true only when the position is not 0 and the id is not "PREVIEW".
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object AbsListElementFragmentNormalItemMatcher : (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, p: Int) = p != 0 && d.id != "PREVIEW"
}
