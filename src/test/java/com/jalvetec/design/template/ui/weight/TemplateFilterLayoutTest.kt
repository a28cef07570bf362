/*
 * Puts a TemplateFilterLayout in the host as its content, gives it two first-level categories and
 * counts the tabs in its CommonNavigator adapter. It then opens the more-filter dialog, confirms
 * it unchanged and counts again. The count of four is the all tab, the two categories and the
 * trailing more tab, and a confirm with no change must leave it the same.
 */
package com.jalvetec.design.template.ui.weight

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.design.template.ui.TemplateFilterDialog
import com.jalvetec.laihuapublic.entity.CategoryBean
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Test

/** The template list's filter bar: its tab row of first-level categories and the more-filter dialog. */
class TemplateFilterLayoutTest : AppHarness() {

    @Test
    fun confirmingTheMoreFilterDialogKeepsTheTabsOfTheCategories() {
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        val layout = TemplateFilterLayout(host)
        host.setContentView(layout)
        layout.setCategoryData(mutableListOf(CategoryBean("1", name = "海报"), CategoryBean("2", name = "名片")), null, null, null)
        // The adapter is read once, so the second count reads this same adapter object after the
        // confirm.
        val tabs = (layout.magicIndicator.navigator as CommonNavigator).adapter
        // "all", the two categories and the trailing "more filter" tab
        assertEquals(4, tabs.count)

        viewNamed(layout, "tv_template_filter")!!.performClick()
        advance(500)
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<TemplateFilterDialog>().single()
        viewNamed(dialog.requireView(), "tv_confirm")!!.performClick()
        advance(500)
        assertEquals(4, tabs.count)
    }
}
