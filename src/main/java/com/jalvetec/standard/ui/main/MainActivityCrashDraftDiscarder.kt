/*
 * Stateless action that clears the application's crash draft status each time it is invoked.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.base.JalveTecApplication

object MainActivityCrashDraftDiscarder : () -> Unit {
    override fun invoke() {
        JalveTecApplication.instance.deleteCrashDraftStatus()
    }
}
