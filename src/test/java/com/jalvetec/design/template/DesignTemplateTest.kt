/*
 * Drives the template screens through the app harness. Each screen test opens a blank
 * FragmentActivity as its host, reaches a screen by ARouter path, link or tap, takes the activity
 * that opens from it and polls with waitFor until the lists or views that load in the background
 * reach the expected state. The two tests that open a template in the canvas call login first,
 * which registers and logs in a fresh phone number. The category tests bind the filter adapter's
 * rows and cells by hand instead of laying out a list, and the history test works on
 * TemplateViewModel alone.
 */
package com.jalvetec.design.template

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.home.ui.DesignHomeActivity
import com.jalvetec.design.template.ui.BusinessCardActivity
import com.jalvetec.design.template.ui.TemplateCenterActivity
import com.jalvetec.design.template.ui.TemplateListFragment
import com.jalvetec.design.template.ui.TemplateSearchActivity
import com.jalvetec.design.template.ui.TemplateUseDialog
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The template jobs: a search through the search screen finds the templates of its keyword; the
 * word typed on the search screen (design home → template centre → search) lists its templates at once; the
 * template-use dialog of a template shows that template, and its "use" opens the template's file from the server
 * in the design canvas with its pages; the digital-human card and poster lists, from their links, list the
 * card templates and the posters, and a poster opens in the canvas; the search history's rules.
 */
class DesignTemplateTest : AppHarness() {

    /**
     * Polls done and calls advance(100) between checks, until done holds or 60 seconds of
     * wall-clock time pass. It never fails by itself, so a timeout shows up in the assertion or
     * step that comes after it.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aSearchShowsTheTemplatesOfItsKeyword() {
        val from = open(Intent(app, FragmentActivity::class.java))
        // The keyword arrives as the param_keyword extra and nothing is typed, so the result list
        // depends on this extra alone.
        ARouter.getInstance().build("/design_template/TemplateSearchActivity").withString("param_keyword", "名片").navigation(from)
        // The last activity in the result is the one that met the until condition, which is why it
        // can be cast to the search screen.
        val search = follow(from, until = { it is TemplateSearchActivity }).last() as TemplateSearchActivity
        advance(2_000)
        // The results sit in a TemplateListFragment hosted by the search screen, and the first one
        // is read once the harness has advanced.
        val page = search.supportFragmentManager.fragments.filterIsInstance<TemplateListFragment>().first()
        waitFor { page.templateList.any { it.title == "名片模板" } }
        // Waiting for the one title and then comparing the whole list also checks that nothing
        // else matched the keyword. A second template in the results would make this list two long
        // and fail.
        assertEquals(listOf("名片模板"), page.templateList.map { it.title })
    }

    @Test
    fun aTypedSearchFromTheTemplateCentreListsItsTemplatesAtOnce() {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build("/design_home/DesignHomeActivity").navigation(from)
        val home = follow(from, until = { it is DesignHomeActivity }).last()
        // the template rows come last: scrolled to, a row's "更多模板" opens the template centre
        val rows = viewNamed(home.window.decorView, "home_recyclerview") as RecyclerView
        // Scrolls to the last row on every poll, because the template rows come last and load
        // later. The item count defaults to 1, so an adapter that is not set yet gives position 0
        // rather than -1.
        waitFor { rows.scrollToPosition((rows.adapter?.itemCount ?: 1) - 1); viewNamed(rows, "tv_more")?.isShown == true }
        viewNamed(rows, "tv_more")!!.performClick()
        val centre = follow(home, until = { it is TemplateCenterActivity }).last()
        viewNamed(centre.window.decorView, "iv_template_search")!!.performClick()
        val search = follow(centre, until = { it is TemplateSearchActivity }).last() as TemplateSearchActivity
        val field = viewNamed(search.window.decorView, "et_search") as EditText
        field.setText("海报")
        // Sends the search action, as the keyboard's search key does, after the text is set.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // This is a lambda rather than a value, so the fragments are looked up again on each poll
        // and result pages added after the search are still found.
        val pages = { search.supportFragmentManager.fragments.filterIsInstance<TemplateListFragment>() }
        waitFor { pages().any { it.templateList.isNotEmpty() } }
        assertEquals(listOf("简约海报"), pages().first().templateList.map { it.title })
    }

    /**
     * Registers phone and logs it in, in three steps that must run in this order: request a code,
     * register with that code, then log in. The code is taken from what is printed to System.out,
     * which is redirected only while the code request runs and is restored before parsing.
     */
    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a33")
        val console = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        // When several codes were printed for this phone, last() takes the newest. If none was
        // printed, last() on the empty match sequence throws NoSuchElementException.
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        // Registration goes through Rx. On success the callback sets the flag that the next
        // waitFor polls, and the error callback rethrows the failure.
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        // Login needs an activity, so a fresh blank host is opened for it.
        vm.requestLogin(phone, "secret66", "模板", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun theUseDialogShowsItsTemplateAndOpensItInTheCanvasWithItsPages() {
        login("13800003301")
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        // as the design home's template row opens it
        val dialog = ARouter.getInstance().build("/design_template/TemplateUseDialog")
            .withString("param_design_template_id", "9001").withInt("param_design_template_usage_type", 1)
            .navigation() as DialogFragment
        // The dialog comes from ARouter as a fragment, with the template id and usage type as
        // arguments, and is shown on the host's fragment manager.
        dialog.show(host.supportFragmentManager, "TemplateUseDialog")
        advance(2_000)
        // The title loads in the background from the template id, so it is polled before it is
        // asserted.
        waitFor { (viewNamed(dialog.requireView(), "tv_title") as TextView).text.toString() == "简约海报" }
        assertEquals("简约海报", (viewNamed(dialog.requireView(), "tv_title") as TextView).text.toString())

        // "use": the template's file comes from the server's resource path, and the canvas opens it
        viewNamed(dialog.requireView(), "tv_template_use")!!.performClick()
        val canvas = follow(host, until = { it is DesignCanvasActivity }).last() as DesignCanvasActivity
        // The canvas counts as ready only when its surface is initialised and the multi-page pager
        // is visible. Only then is the template data checked.
        waitFor { canvas.isInitCanvasSurface() && viewNamed(canvas.window.decorView, "vp_multi_canvas")?.visibility == View.VISIBLE }
        // struct lists the template file's pages, two of them here.
        assertEquals(listOf("page0", "page1"), canvas.mTemplateData!!.struct)
        // the page counter shows page 1 of the two
        assertEquals("01/02", (viewNamed(canvas.window.decorView, "tv_multi_page") as TextView).text.toString())
    }

    /** The titles that a template list (the card and poster lists' screen) shows. */
    private fun titles(list: BusinessCardActivity) =
        ((viewNamed(list.window.decorView, "rv_business_view") as RecyclerView).adapter as BaseQuickAdapter<*, *>).data
            .map { (it as DesignTemplate).title }

    @Test
    fun theCardAndPosterListsOpenFromTheirLinksAndAPosterOpensInTheCanvas() {
        login("13800003302")
        val host = open(Intent(app, FragmentActivity::class.java))
        // the digital-human card list (type 2): the card templates, on its landscape tab
        openLink(host, "/Avatar/card")
        val cards = follow(host, until = { it is BusinessCardActivity }).last() as BusinessCardActivity
        // The card templates are listed on the landscape tab, so that tab is tapped before the
        // list is polled.
        viewNamed(cards.window.decorView, "rb_landscape_button")!!.performClick()
        waitFor { titles(cards) == listOf("名片模板") }
        assertEquals(listOf("名片模板"), titles(cards))

        // the poster list (type 1): the posters; one picked and used opens in the canvas with its pages
        openLink(host, "/Avatar/design_template")
        // Both links open BusinessCardActivity, so being a different object from cards is what
        // marks the poster list.
        val posters = follow(host, until = { it is BusinessCardActivity && it !== cards }).last() as BusinessCardActivity
        waitFor { titles(posters).isNotEmpty() }
        assertEquals(listOf("简约海报"), titles(posters))
        val list = viewNamed(posters.window.decorView, "rv_business_view") as RecyclerView
        // The adapter can hold its data before row 0 has a view holder, so the holder is polled
        // before it is clicked.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        advance(500)
        // single() fails if tapping the poster added no TemplateUseDialog or more than one.
        val dialog = posters.supportFragmentManager.fragments.filterIsInstance<TemplateUseDialog>().single()
        waitFor { (viewNamed(dialog.requireView(), "tv_title") as TextView).text.toString() == "简约海报" }
        viewNamed(dialog.requireView(), "tv_template_use")!!.performClick()
        val canvas = follow(posters, until = { it is DesignCanvasActivity }).last() as DesignCanvasActivity
        waitFor { canvas.isInitCanvasSurface() && viewNamed(canvas.window.decorView, "vp_multi_canvas")?.visibility == View.VISIBLE }
        assertEquals(listOf("page0", "page1"), canvas.mTemplateData!!.struct)
    }

    @Test
    fun aSecondCategoryListExpandsWithItsOwnCategories() {
        val host = open(Intent(app, FragmentActivity::class.java))
        val adapter = com.jalvetec.design.template.adapter.TemplateFilterUseAdapter()
        fun categories(name: String) = ArrayList((1..14).map { com.jalvetec.laihuapublic.entity.CategoryBean("$name$it", name = "$name$it") })
        adapter.sortDataAndSetList(categories("a"))
        // The second call replaces the first list, so the expand entry must reveal b1 to b14 and
        // none of a's categories.
        adapter.sortDataAndSetList(categories("b"))
        // the expand entry, in row 2 column 3, tapped
        val row = adapter.createViewHolder(android.widget.FrameLayout(host), 0).also { adapter.bindViewHolder(it, 2) }
        val cells = viewNamed(row.itemView, "rv_main") as RecyclerView
        val sub = cells.adapter as com.jalvetec.design.template.adapter.TemplateFilterUseSubAdapter
        val expand = sub.createViewHolder(cells, 0).also { sub.bindViewHolder(it, 3) }
        viewNamed(expand.itemView, "cb_item")!!.performClick()
        // After expanding, row 2 column 3 holds b12. At four cells a row, as c13 in row 3 also
        // implies, that is index 2*4+3 = 11, the twelfth category.
        assertEquals("b12", adapter.data[2][3].id)
    }

    @Test
    fun aCategoryPickedWhileFoldedUnselectsOneInAHiddenRow() {
        val host = open(Intent(app, FragmentActivity::class.java))
        val adapter = com.jalvetec.design.template.adapter.TemplateFilterUseAdapter()
        val list = ArrayList((1..14).map { com.jalvetec.laihuapublic.entity.CategoryBean("c$it", name = "c$it") })
        // c13, the current category, is in row 3, hidden while the list is folded
        list[12].isSelected = true
        // The selection is set on the bean before the list is handed over, so c13 is the current
        // category from the start.
        adapter.sortDataAndSetList(list)
        // c1, in row 0 column 0, tapped
        val row = adapter.createViewHolder(android.widget.FrameLayout(host), 0).also { adapter.bindViewHolder(it, 0) }
        val cells = viewNamed(row.itemView, "rv_main") as RecyclerView
        val sub = cells.adapter as com.jalvetec.design.template.adapter.TemplateFilterUseSubAdapter
        val first = sub.createViewHolder(cells, 0).also { sub.bindViewHolder(it, 0) }
        viewNamed(first.itemView, "cb_item")!!.performClick()
        // Filtering the test's own list shows that the adapter changes isSelected on these same
        // beans: c13 lost its selection although its hidden row was never bound.
        assertEquals(listOf("c1"), list.filter { it.isSelected == true }.map { it.id })
    }

    @Test
    fun theSearchHistoryKeepsTheTenNewestKeywordsOnceEach() {
        val vm = TemplateViewModel()
        // Eleven saves keep the ten newest, newest first, so k1 is dropped.
        for (i in 1..11) { vm.keyword = "k$i"; vm.saveHistoryKeyword() }
        // Saving k5 again moves it to the front instead of adding a second entry, and the null
        // keyword that follows adds nothing.
        vm.keyword = "k5"; vm.saveHistoryKeyword()
        vm.keyword = null; vm.saveHistoryKeyword()
        assertEquals(listOf("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), vm.keywords.value!!.map { it.keyword })
        vm.keywords.value = null
        // After the LiveData is cleared, the ten entries must come back from getHistoryKeywords
        // itself.
        vm.getHistoryKeywords()
        assertEquals(10, vm.keywords.value!!.size)
    }
}
