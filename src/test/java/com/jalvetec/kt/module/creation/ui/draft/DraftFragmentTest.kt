package com.jalvetec.kt.module.creation.ui.draft

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.business.AnimDraftBusiness
import com.jalvetec.standard.R.id as Ids
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The drafts of the work library (the anim drafts tab of the fragment that the work library opens
 * through its route): a draft kept on the device shows in the list, merged with the back end's
 * cloud page (empty for a guest).
 */
class DraftFragmentTest : AppHarness() {

    @Test
    fun aDraftSavedOnTheDeviceShowsInTheDraftsList() {
        val host = open(Intent(app, HostActivity::class.java)) as HostActivity
        val now = System.currentTimeMillis()
        DaoManager.instance.session.draftEntityDao.insert(
            DraftEntity("d1", "", 0L, "My first cartoon", "", 1, now, now, null,
                true, false, 3f, 0L, 0, 0, 1, "", 0, "", 0)
        )
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ARouterManager.navigation("/kt_creation/draftListFragment") as Fragment)
            .commitNow()
        val drafts = { host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DraftFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rcv) }
        val deadline = System.currentTimeMillis() + 60_000
        while ((drafts()?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) advance(100)

        val list = drafts()!!
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("My first cartoon", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /**
     * A draft's menu renames it (kept on the device and shown in its row) and copies it (a second
     * draft of its title joins the list).
     */
    @Test
    fun aDraftIsRenamedAndCopiedFromItsMenu() {
        DaoManager.instance.session.draftEntityDao.deleteAll()
        // a work saved twice in the animation editor (a save keeps the one before as its backup)
        SceneEntitySetMgr.createNewModel(82, false, "Horizontal", sceneDuration = 4f)
        val id = SceneEntitySetMgr.draftId
        Completable.fromAction { repeat(2) { AnimDraftBusiness().requestSaveDraft(id, SceneEntitySetMgr.mTemplateModel, false, null, null) } }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val host = open(Intent(app, HostActivity::class.java)) as HostActivity
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ARouterManager.navigation("/kt_creation/draftListFragment") as Fragment)
            .commitNow()
        val drafts = { host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DraftFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rcv) }
        val row = { drafts()!!.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0) } }
        waitFor { (drafts()?.adapter?.itemCount ?: 0) == 1 }

        // the ⋯ menu's 重命名 and the rename dialog's 确定, tapped where they show
        row().findViewById<View>(Ids.ivOperate).performClick()
        advance(100)
        tapSeen(ShadowDialog.getLatestDialog().window!!.decorView, "重命名")
        advance(100)
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(Ids.etTitle).setText("Spring card")
        tapSeen(rename.window!!.decorView, "确定")
        waitFor { row().findViewById<TextView>(R.id.tvTitle).text.toString() == "Spring card" }
        DaoManager.instance.clearSession()
        assertEquals("Spring card", DaoManager.instance.session.draftEntityDao.load(id).title)

        row().findViewById<View>(Ids.ivOperate).performClick()
        advance(100)
        tapSeen(ShadowDialog.getLatestDialog().window!!.decorView, "复制")
        waitFor { drafts()!!.adapter!!.itemCount == 2 }
        DaoManager.instance.clearSession()
        assertEquals(listOf("Spring card", "Spring card"), DaoManager.instance.session.draftEntityDao.loadAll().map { it.title })
    }

    /** Taps the text of [word] that a user sees under [root] (shown, of some size), or the row it lies in. */
    private fun tapSeen(root: View, word: String) {
        fun seen(v: View): View? = if (v is TextView && v.text.toString() == word && v.isShown && v.width > 0 && v.height > 0) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seen(g.getChildAt(it)) } }
        var control = seen(root) ?: throw AssertionError("$word is not seen")
        while (!control.isClickable && control.parent is View) control = control.parent as View
        control.performClick()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** A plain activity that hosts the work library's drafts, as the main screen does. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }
}
