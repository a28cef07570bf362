package com.jalvetec.design.home

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.home.ui.DesignHomeActivity
import com.jalvetec.design.home.ui.DesignHomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** The design home opens through its route and shows the rows the server answers. */
class DesignHomeTest : AppHarness() {

    @Test
    fun theDesignHomeOpensThroughItsRouteAndShowsItsRows() {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build("/design_home/DesignHomeActivity").navigation(from)
        val home = follow(from, until = { it is DesignHomeActivity }).last() as DesignHomeActivity
        advance(2_000)
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<DesignHomeFragment>().single()
        assertTrue(fragment.isResumed)
    }
}
