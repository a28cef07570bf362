/*
 * Seeds one draft row in the local database, opens the anim home through its router and checks
 * that its view model counts that draft and puts its title in the creative row, the data entry of
 * type 1. The router start is only recorded, so the test polls for it and opens it by hand, then
 * polls until a count is published.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.provider.Settings
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.anim_home.AnimHomeRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The anim home, as its router opens it: its creative row lists the drafts kept on the device
 * (through the creation service's drafts list).
 */
class AnimHomeActivityTest : AppHarness() {

    /**
     * Moves the harness clock in 100 ms steps until done holds or a minute of wall time passes; it
     * never fails by itself, so the asserts after it report what was reached.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theCreativeRowListsTheDraftsOnTheDevice() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        val now = System.currentTimeMillis()
        DaoManager.instance.session.draftEntityDao.insert(
            DraftEntity("d1", "", 0L, "My first cartoon", "", 1, now, now, null,
                true, false, 3f, 0L, 0, 0, 1, "", 0, "", 0)
        )
        AnimHomeRouter.startAnimHomeActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val home = open(awaitStarted()) as AnimHomeActivity
        waitFor { home.mViewModel.localDraftCount.value != null }

        assertEquals(1, home.mViewModel.localDraftCount.value)
        val creative = home.mViewModel.data.value!!.first { it.type == 1 }
        assertEquals(listOf("My first cartoon"), creative.draftEntityList!!.map { it.title })
    }
}
