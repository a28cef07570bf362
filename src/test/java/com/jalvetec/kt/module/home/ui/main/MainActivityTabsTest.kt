/*
 * Reaches MainActivity through follow, tapping the agreement dialog's tv_eula_ok whenever it
 * shows, then checks the bottom bar's tabs and the home ad. Each tab tap is followed by a wait,
 * and the visible fragments are read by tag. The ad test starts the app twice, waiting up to a
 * minute between the starts for the ad file to appear at its cache path, then polls for a bitmap
 * in the AdDialog fragment.
 */
package com.jalvetec.kt.module.home.ui.main

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.base.utils.LhStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTabsTest : AppHarness() {

    /** Each built tab of the bottom bar shows its own fragment (the discovery tab waits for its part). */
    @Test
    fun eachBuiltTabOfTheBottomBarShowsItsFragment() {
        val main = follow(launch(), until = { it is MainActivity }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last() as FragmentActivity
        val shown = listOf("tab3", "tab4", "tab1").map { tab ->
            viewNamed(main.window.decorView, tab)!!.performClick()
            advance(1_000)
            main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag }
        }
        // Each tap must leave exactly one visible fragment: tab3 shows work_library, tab4 mine,
        // tab1 aiPPTFragment; tab2 is not tapped.
        assertEquals(listOf(listOf("work_library"), listOf("mine"), listOf("aiPPTFragment")), shown)
    }

    /** The server's home ad, downloaded at the first start, shows its picture on the next start's main screen. */
    @Test
    fun theHomeAdShowsItsDownloadedPicture() {
        fun start() = follow(launch(), until = { it is MainActivity }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last() as FragmentActivity
        start()
        val ad = java.io.File(LhStorageManager.getAdvCacheFilePath("/files/start/home_adv.png"))
        val downloaded = System.currentTimeMillis() + 60_000
        // The second start needs the file on disk to show a picture; if the wait times out, the
        // final assert fails.
        while (!ad.isFile && System.currentTimeMillis() < downloaded) advance(100)
        val main = start()
        fun picture() = (main.supportFragmentManager.findFragmentByTag("AdDialog") as? DialogFragment)?.view
            ?.let { (viewNamed(it, "iv_ad_dialog_img") as ImageView).drawable }
        val deadline = System.currentTimeMillis() + 60_000
        while (picture() !is BitmapDrawable && System.currentTimeMillis() < deadline) advance(100)
        assertTrue(picture() is BitmapDrawable)
    }
}
