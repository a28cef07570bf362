package com.jalvetec.kt.module.ai.ppt.activity

/**
 * Back action that skips the activity's own back override.
 */
internal class PPTPrecisActivityStreamFailExit(private val activity: PPTPrecisActivity):() -> Unit {
    override fun invoke() {
        // Runs the base class's back handling, bypassing the activity's own override
        activity.superOnBackPressed()
    }
}
