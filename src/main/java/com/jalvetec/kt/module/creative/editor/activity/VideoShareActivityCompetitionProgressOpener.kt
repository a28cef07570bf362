/*
 * Second callback of the contest-submission dialog; it opens the user's competition progress
 * screen through the router.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

object VideoShareActivityCompetitionProgressOpener: () -> Unit {
    override fun invoke() {

        UnclassedRouter.startMineCompetitionActivity()
    }
}
