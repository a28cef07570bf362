/*
 * Matches the end-of-list row: any item whose id is the literal NONE or blank, at any position.
 */
package com.jalvetec.kt.module.discovery.ui.find

import com.jalvetec.kt.module.entity.http.home.TemplateData

object VideoCaseListFragmentNoMoreDataMatcher : (TemplateData, Int) -> Boolean {

    override fun invoke(data: TemplateData, i: Int): Boolean {
        return data.id == "NONE" || data.id.isBlank()
    }
}
