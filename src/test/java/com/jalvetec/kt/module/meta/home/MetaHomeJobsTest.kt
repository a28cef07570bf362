package com.jalvetec.kt.module.meta.home

import android.widget.TextView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.meta.home.ui.shop.MetaShopManDetailsActivity
import com.jalvetec.kt.module.router.meta.MetaRouter
import org.robolectric.Shadows.shadowOf
import com.jalvetec.kt.module.home.ui.main.MainActivity
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.kt.module.router.meta.model.IModelController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The meta home's jobs, from the program's start and the meta routes. */
class MetaHomeJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** A guest's start asks for the user's own models: the answer is an empty list, not a "log in again". */
    @Test
    fun aGuestStartReadsAnEmptyModelList() {
        AccountUtils.clearAccountInfo()
        ModelController.setData(null, IModelController.defaultParams)
        val main = follow(launch(), until = { it is MainActivity }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        waitFor { ModelController.getModelList(IModelController.defaultParams) != null }

        assertEquals(0, ModelController.getModelList(IModelController.defaultParams)?.size)
        assertFalse(main.isFinishing)
    }

    /** A shop item's details show the server's item; an item not bought is made at once (nothing is paid). */
    @Test
    fun aShopItemsDetailsShowTheServersItem() {
        MetaRouter.startMetaShopDetails(1, "s1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val details = open(shadowOf(app).nextStartedActivity) as MetaShopManDetailsActivity
        waitFor { viewNamed(details.window.decorView, "btnBottom")!!.isEnabled }

        assertEquals("职场讲师", (viewNamed(details.window.decorView, "tvTitle") as TextView).text.toString())
        assertEquals("立即制作", (viewNamed(details.window.decorView, "btnBottom") as TextView).text.toString())
    }
}
