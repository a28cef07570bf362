/*
 * Starts the app through the harness's launch and advances its clock, then drives the privacy
 * consent dialog to each of its two answers. Declining finishes the splash screen with no next
 * screen and the application's SDK flag still false. Agreeing is followed screen by screen until
 * the main screen opens, and then the flag is true.
 */
package com.jalvetec.combination.application

import com.jalvetec.AppHarness
import com.jalvetec.framework.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ProgramStartTest : AppHarness() {

    @Test
    fun declinedPrivacyPolicyClosesTheStartAndLeavesTheSdksUninitialised() {
        val splash = launch()
        advance(1_000)
        // single() fails the test unless exactly one dialog is showing after the first second, so
        // the consent dialog must be up by then and alone.
        val consent = showingDialogs(splash).single()
        viewNamed(consent.requireView(), "tv_eula_cancel")!!.performClick()
        advance(2_000)
        assertTrue(splash.isFinishing)
        assertNull(nextStarted(splash))
        assertFalse((app as BaseApplication).isSDKInInitialized)
    }

    @Test
    fun aNewUserWhoAgreesToThePrivacyConsentReachesTheMainScreen() {
        // follow walks the screens that open until the main screen's class name matches; on each
        // dialog it taps the agree button if that dialog has one and leaves other dialogs alone.
        val opened = follow(launch(), until = { it.javaClass.name == MAIN_SCREEN }) { dialog ->
            dialog.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }
        assertEquals(MAIN_SCREEN, opened.last().javaClass.name)
        assertTrue((app as BaseApplication).isSDKInInitialized)
    }

    private companion object {
        const val MAIN_SCREEN = "com.jalvetec.kt.module.home.ui.main.MainActivity"
    }
}
