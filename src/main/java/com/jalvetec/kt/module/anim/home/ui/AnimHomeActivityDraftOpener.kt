/*
 * Opens the creative main page to edit the draft with the given id. A null id is passed on as it
 * is.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.router.creative.CreativeRouter

internal object AnimHomeActivityDraftOpener : ((String?) -> Unit) {
    override fun invoke(value: String?) {
        CreativeRouter.buildCreativeMainPage("编辑草稿", draftId = value, pageSource = "我的草稿").navigation()
    }
}
