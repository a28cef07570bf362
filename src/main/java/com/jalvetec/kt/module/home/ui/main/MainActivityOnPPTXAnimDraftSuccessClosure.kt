package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.router.creation.CreationRouter

object MainActivityOnPPTXAnimDraftSuccessClosure : () -> Unit {
    override fun invoke() {
        // Opens the animation works list once the draft succeeds.
        CreationRouter.startAnimWorksListActivity()
    }
}
