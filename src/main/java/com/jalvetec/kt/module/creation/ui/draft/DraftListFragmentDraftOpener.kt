/*
 * Opens the creative main page to edit the given draft id, with fixed title and page-source
 * strings, then navigates there.
 */
package com.jalvetec.kt.module.creation.ui.draft

import com.jalvetec.kt.module.router.creative.CreativeRouter

internal object DraftListFragmentDraftOpener : @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")Function1<String, Unit> {
    override fun invoke(it: String) {
        CreativeRouter.buildCreativeMainPage(
            "编辑草稿",
            draftId = it,
            pageSource = "我的草稿"
        ).navigation()
    }

}
