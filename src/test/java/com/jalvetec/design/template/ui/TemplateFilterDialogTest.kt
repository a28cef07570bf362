/*
 * Shows TemplateFilterDialog on a blank host with fourteen categories and c13 preselected, then
 * presses confirm without any other tap. The listener keeps the ids of the first list in the
 * confirmed result, and that list must still hold c13 although its row is folded out of view.
 */
package com.jalvetec.design.template.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.laihuapublic.entity.CategoryBean
import org.junit.Assert.assertEquals
import org.junit.Test

/** The template list's more-filter dialog: what its confirm hands back. */
class TemplateFilterDialogTest : AppHarness() {

    @Test
    fun confirmingWhileFoldedGivesTheCurrentCategoryOfAHiddenRow() {
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        val categories = ArrayList((1..14).map { CategoryBean("c$it", name = "c$it") })
        var picked: List<String?>? = null
        TemplateFilterDialog().apply {
            setArgs(Bundle().apply {
                putParcelableArrayList("main_category_list", categories)
                // c13, the current category, is in row 3, hidden while the list is folded
                putSerializable("selected_list", hashMapOf("c13" to categories[12]))
            })
            // it.first holds the confirmed main categories, and only their ids are kept for the
            // comparison.
            setOnSelectConfirmListener { picked = it.first.map { c -> c.id } }
        }.show(host)
        advance(500)
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<TemplateFilterDialog>().single()
        viewNamed(dialog.requireView(), "tv_confirm")!!.performClick()
        assertEquals(listOf("c13"), picked)
    }
}
