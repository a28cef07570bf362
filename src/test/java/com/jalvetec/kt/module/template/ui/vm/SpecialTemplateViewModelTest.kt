package com.jalvetec.kt.module.template.ui.vm

import android.provider.Settings
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The paging of a template center page over the server's category lists: a page shorter than a full
 * page ends the paging, a reset starts again from the first page (which replaces, not appends), and
 * the direction and pay type filter the list.
 */
class SpecialTemplateViewModelTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aShortPageEndsThePagingAndAResetStartsAgain() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        val vm = SpecialTemplateViewModel(TemplateType.KT)

        vm.loadNextData(101, TemplateDirection.ALL, null)
        waitFor { vm.mTemplateDataObserver.value != null }
        assertEquals(listOf("tpl001", "tpl002", "tpl003"), vm.mTemplateDataObserver.value!!.map { it.id })
        assertEquals(true, vm.noMore.value)
        assertEquals(1, vm.currentPage())

        vm.reset()
        vm.mTemplateDataObserver.value = null
        vm.loadNextData(101, TemplateDirection.HORIZONTAL, 0)
        waitFor { vm.mTemplateDataObserver.value != null }
        // horizontal and free: the birthday invitation and the Spring Festival one, not the vertical VIP one
        assertEquals(listOf("tpl001", "tpl003"), vm.mTemplateDataObserver.value!!.map { it.id })
        assertEquals(1, vm.currentPage())
    }
}
