package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.SearchAllMaterialActivity
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A prop of the server's material library (m-book, a 64x48 picture) into the current scene, through the material panel; saved in the draft.
 * The panel's 更多 searches the library: each category's tab shows its count of materials whose title holds the word.
 * In the guide, the strip's add button turns the panel to the backgrounds.
 */
// the sprite's size is read from the downloaded picture as a device decodes it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class PropMaterialTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The editor of a template, its material panel opened on the props' tab, which lists the server's props. */
    private fun openProps(): Pair<CreativeActivity, PropElementFragment> {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null).subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment

        // the material button, the props' tab
        viewNamed(page.requireView(), "ivAddMaterialBg")!!.performClick()
        advance(300)
        val tabs = viewNamed(page.requireView(), "tabLayout") as TabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == ElementFileType.PROP_IMG.tabName }.select()
        advance(500)
        val props = editor.supportFragmentManager.fragments.filterIsInstance<PropElementFragment>().single()
        waitFor { props.mData.any { it.id == "m-book" } }
        return editor to props
    }

    @Test
    fun theMaterialSearchShowsEachCategorysCountOfTheWord() {
        val account = AccountViewModel(AccountBusiness())
        account.requestSendVerifyCode("13900007931")
        waitFor { account.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13900007931" }["code"].asString
        account.requestVerifyCodeLogin("13900007931", code, "我的", app.packageName, "素材搜索")
        waitFor { account.mLoginResultObserver.value != null }
        val (editor, props) = openProps()

        // 更多, then the search: a word typed and sent from the keyboard
        viewNamed(props.requireView(), "tvStore")!!.performClick()
        val search = follow(editor, until = { it is SearchAllMaterialActivity }).last() as SearchAllMaterialActivity
        val rows = viewNamed(search.window.decorView, "rv_material_search_category") as RecyclerView
        // the server's shape and prop categories (its font category is no tab of the search)
        waitFor { rows.adapter!!.itemCount == 2 }
        viewNamed(search.window.decorView, "iv_search")!!.performClick()
        val field = viewNamed(search.window.decorView, "etMaterialSearch") as EditText
        field.setText("书")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun count(title: String): String {
            rows.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 300, 1200)
            val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { (viewNamed(it, "tv_search_category_name") as TextView).text == title }
            return (viewNamed(row, "tv_search_material_count") as TextView).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        }
        waitFor { count("道具") == "1" }
        // the book among the props; no shape holds the word
        assertEquals(listOf("1", ""), listOf("道具", "形状").map { count(it) })
    }

    @Test
    fun aPropOfTheLibraryBecomesASpriteOfTheSceneAndIsSaved() {
        val (editor, props) = openProps()
        // the book's cell (tapped: the cells take taps)
        val list = (viewNamed(props.requireView(), "material_rv") as RecyclerView).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 600)
        }
        val cell = list.findViewHolderForAdapterPosition(props.mData.indexOfFirst { it.id == "m-book" })!!.itemView
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))

        val scene = SceneEntitySetMgr.mCurrSceneIndex
        waitFor { SceneEntitySetMgr.mCurrScene!!.sprites.any { it.resourceId == "m-book" } }
        val sprite = SceneEntitySetMgr.mCurrScene!!.sprites.single { it.resourceId == "m-book" }
        assertEquals(64f, sprite.outward.width)

        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        viewNamed(editor.window.decorView, "ivSave")!!.performClick()
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() && "m-book" in File(it).readText() } == true }
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        assertEquals(sprite.url, read.scenes[scene].sprites.single { it.resourceId == "m-book" }.url)
    }

    /** In the guide's step 7 the strip's add button turns the open panel to the backgrounds: the guide hears of the tap and of the tab once each. */
    @Test
    fun theGuidesAddButtonTurnsThePanelToTheBackgroundsOnce() {
        val (editor, _) = openProps()
        val heard = mutableListOf<CreativeGuideEvent>()
        RxBus.getDefault().register(object {
            @Subscribe
            fun guide(event: CreativeGuideEvent) { heard += event }
        })
        // the guide's state lives on with the process: it ends with the case
        SceneEntitySetMgr.isGuide = true
        SceneEntitySetMgr.step = 7 to 1
        try {
            viewNamed(editor.window.decorView, "vAddMaterial2")!!.performClick()
            advance(300)
        } finally {
            SceneEntitySetMgr.isGuide = false
            SceneEntitySetMgr.step = null
        }
        val tabs = viewNamed(editor.window.decorView, "tabLayout") as TabLayout
        assertEquals(ElementFileType.BACKGROUND_IMG.tabName, tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        assertEquals(2, heard.size)
    }
}
