package com.jalvetec.design.template

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.template.ui.TemplateListFragment
import com.jalvetec.design.template.ui.TemplateSearchActivity
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The template jobs: a search through the search screen finds the templates of its keyword; the
 * template-use dialog of a template shows that template; the search history's rules.
 */
class DesignTemplateTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aSearchShowsTheTemplatesOfItsKeyword() {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build("/design_template/TemplateSearchActivity").withString("param_keyword", "名片").navigation(from)
        val search = follow(from, until = { it is TemplateSearchActivity }).last() as TemplateSearchActivity
        advance(2_000)
        val page = search.supportFragmentManager.fragments.filterIsInstance<TemplateListFragment>().first()
        waitFor { page.templateList.any { it.title == "名片模板" } }
        assertEquals(listOf("名片模板"), page.templateList.map { it.title })
    }

    @Test
    fun theUseDialogShowsItsTemplate() {
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        val dialog = ARouter.getInstance().build("/design_template/TemplateUseDialog")
            .withString("param_design_template_id", "9001").withInt("param_design_template_usage_type", 1)
            .navigation() as DialogFragment
        dialog.show(host.supportFragmentManager, "TemplateUseDialog")
        advance(2_000)
        waitFor { (viewNamed(dialog.requireView(), "tv_title") as TextView).text.toString() == "简约海报" }
        assertEquals("简约海报", (viewNamed(dialog.requireView(), "tv_title") as TextView).text.toString())
    }

    @Test
    fun theSearchHistoryKeepsTheTenNewestKeywordsOnceEach() {
        val vm = TemplateViewModel()
        for (i in 1..11) { vm.keyword = "k$i"; vm.saveHistoryKeyword() }
        vm.keyword = "k5"; vm.saveHistoryKeyword()
        vm.keyword = null; vm.saveHistoryKeyword()
        assertEquals(listOf("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), vm.keywords.value!!.map { it.keyword })
        vm.keywords.value = null
        vm.getHistoryKeywords()
        assertEquals(10, vm.keywords.value!!.size)
    }
}
