package com.jalvetec.kt.module.meta.home

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalvetec.kt.module.meta.home.ui.emoji.MetaStaticEmojiActivity
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiPersonFragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.meta.home.ui.emoji.MetaEmojiActivity
import org.junit.Assert.assertTrue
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
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
        val details = open(awaitStarted()) as MetaShopManDetailsActivity
        val title = viewNamed(details.window.decorView, "tvTitle") as TextView
        waitFor { title.text.isNotEmpty() }

        assertEquals("职场讲师", title.text.toString())
        assertEquals("立即制作", (viewNamed(details.window.decorView, "btnBottom") as TextView).text.toString())
    }

    /** The shop (a tab of the discovery page) lists the server's categories and the first one's items. */
    @Test
    fun theShopListsTheServersCategoriesAndItems() {
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MetaRouter.newMetaShopFragment()).commitNow()
        @Suppress("UNCHECKED_CAST")
        fun shown() = (viewNamed(host.window.decorView, "rvList") as? RecyclerView)?.adapter
            ?.let { (it as ItemBindAdapter<MetaShopBean>).getItemData().map { item -> item.title } }.orEmpty()
        waitFor { shown().isNotEmpty() }

        assertTrue(texts(host.window.decorView).containsAll(listOf("职场", "照片数字人")))
        assertEquals(listOf("职场讲师", "新闻主播"), shown())
    }

    /** The emoji screen offers the server's emoji templates. */
    @Test
    fun theEmojiScreenOffersTheServersEmoji() {
        MetaRouter.startEmojiActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val emoji = open(awaitStarted()) as MetaEmojiActivity
        waitFor { emoji.mViewModel.emojiList.value != null }

        assertEquals(listOf("开心", "点赞"), emoji.mViewModel.emojiList.value!!.map { it.title })
    }

    /** The static emoji screen's person page shows each emoji as its top strip, cut from the picture's middle. */
    @Test
    fun thePersonPageShowsTheTopStripOfEachEmoji() {
        val path = "/chartlet/expression"
        val emoji = server.handler(path)
        // a 64 x 24 picture: its strip is 28 wide (0.44 of it) and 22 high (0.8 of the strip's width)
        server.route(path) { call ->
            if (call.param("type") != "4") emoji.handle(call)
            else JsonArray().apply { add(JsonObject().apply { addProperty("id", "p1"); addProperty("url", server.url() + "/files/start/banner.png"); addProperty("isEmpty", false) }) }
        }
        try {
            val page = open(Intent(app, MetaStaticEmojiActivity::class.java).putExtra("chartletId", 1)) as MetaStaticEmojiActivity
            val person = page.supportFragmentManager.fragments.filterIsInstance<MetaStaticEmojiPersonFragment>().single()
            val list = viewNamed(person.requireView(), "rv") as RecyclerView
            fun shown() = list.getChildAt(0)?.let { (viewNamed(it, "iv") as ImageView).drawable as? BitmapDrawable }?.bitmap
            waitFor { shown()?.width == 28 }

            assertEquals(28 to 22, shown()?.let { it.width to it.height })
        } finally { server.route(path, emoji) }
    }
}
