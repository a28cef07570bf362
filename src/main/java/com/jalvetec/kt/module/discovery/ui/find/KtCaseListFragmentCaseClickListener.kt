/*
 * Function object that passes each tapped case item, unchanged, to its owning fragment's
 * startComVideo.
 */
package com.jalvetec.kt.module.discovery.ui.find

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class KtCaseListFragmentCaseClickListener(private val fragment: KtCaseListFragment) : (TemplateData) -> Unit {
    override fun invoke(it: TemplateData) {
        fragment.startComVideo(it)
    }

}
