/*
 * Each invocation starts the anim works list activity through CreationRouter.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.router.creation.CreationRouter

object MainActivityAnimWorksListOpener : () -> Unit {
    override fun invoke() {
        CreationRouter.startAnimWorksListActivity()
    }
}
