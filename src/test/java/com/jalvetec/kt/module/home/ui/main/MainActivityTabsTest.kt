package com.jalvetec.kt.module.home.ui.main

import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import org.junit.Assert.assertEquals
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
        assertEquals(listOf(listOf("work_library"), listOf("mine"), listOf("aiPPTFragment")), shown)
    }
}
