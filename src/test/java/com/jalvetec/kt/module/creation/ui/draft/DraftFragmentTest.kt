package com.jalvetec.kt.module.creation.ui.draft

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Test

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
        val deadline = System.currentTimeMillis() + 10_000
        while ((drafts()?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) advance(100)

        val list = drafts()!!
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("My first cartoon", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /** A plain activity that hosts the work library's drafts, as the main screen does. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }
}
