/*
 * Opens the creative main page through CreativeRouter with a fixed title and page source; the
 * TemplateModel passed in does not change what opens.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creative.CreativeRouter

object MainActivityDraftsPageOpener : (TemplateModel) -> Unit {
    override fun invoke(model: TemplateModel) {
        CreativeRouter.buildCreativeMainPage("编辑草稿", pageSource = "我的草稿")
            .navigation()
    }
}
