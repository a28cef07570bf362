/*
 * Row matcher for the preview item; it checks only the id, so the position argument is unused.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object AbsListElementFragmentPreviewItemMatcher : (TemplateData, Int) -> Boolean {
    override fun invoke(d: TemplateData, p: Int) = d.id == "PREVIEW"
}
