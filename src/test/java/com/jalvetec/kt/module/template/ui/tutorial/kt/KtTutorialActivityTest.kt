package com.jalvetec.kt.module.template.ui.tutorial.kt

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.anim_home.AnimHomeRouter
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.discovery.R as DR
import com.jalvetec.kt.module.base.R as BR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The animation tutorials, as the anim home's tutorial entry opens them: the recommended row lists the
 * server's recommended lessons, and each one tapped opens its page: a lesson its detail on its directory,
 * the offline activity its page, whose sign-up shows the activity's name, address and start time, and once
 * signed up, the page reads 已报名; 我的 → 使用教程's 活动 then lists the activity, and its row opens that page.
 */
class KtTutorialActivityTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        val account = AccountViewModel(AccountBusiness())
        account.requestSendVerifyCode(phone)
        waitFor { account.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        account.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "做动画")
        waitFor { account.mLoginResultObserver.value != null }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi") // a phone's screen, as the start's (on the default 470 dp the form's code row lies below the window)
    fun eachRecommendedLessonOfTheAnimHomesTutorialsOpensItsPage() {
        login("13700006161")
        AnimHomeRouter.startAnimHomeActivity()
        val home = open(awaitStarted())
        // the home's tutorials entry (the help icon on its bar) offers the animation tutorials
        home.findViewById<View>(com.jalvetec.kt.module.anim.home.R.id.iv_intro).performClick()
        advance(300)
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val choice = views(choices).first { it is TextView && it.text.toString() == "动画视频进阶教程" }
        choices.performItemClick(choice, choices.getPositionForView(choice), 0)
        val tutorials = open(awaitStarted())
        val row = tutorials.findViewById<RecyclerView>(R.id.rvRecommendList)
        waitFor { (row.adapter?.itemCount ?: 0) > 0 }
        row.measure(0, 0)
        row.layout(0, 0, 3000, 600)
        assertEquals(3, row.adapter!!.itemCount)

        fun tap(title: String): android.app.Activity {
            (0 until row.childCount).map { row.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvTutorialRecommendTitle).text.toString() == title }.performClick()
            return open(awaitStarted())
        }
        // the lessons open on their own directories
        for ((title, first) in listOf("三分钟做出第一个动画" to "什么是动画", "模板的使用方法" to "挑选一个模板")) {
            val lesson = tap(title)
            assertEquals("com.jalvetec.kt.module.discovery.ui.lessons.detail.LessonsDetailActivity", lesson.javaClass.name)
            waitFor { first in texts(lesson.window.decorView) }
            assertTrue(first in texts(lesson.window.decorView))
        }
        // the offline activity's page loads the activity (its sign-up bar shows), and its sign-up shows what it is
        val offline = tap("线下活动：创作者沙龙")
        tapWord(offline, "立即报名")
        val started = awaitStarted(offline)
        val form = open(started)
        val shown = texts(form.window.decorView)
        assertTrue(shown.toString(), "线下活动：创作者沙龙" in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("上海市徐汇区漕溪北路88号 | 2030.06.15") })

        // signed up (the code the back end sent to the phone), the page reads 已报名 and a tap opens no form again
        form.findViewById<EditText>(DR.id.ed_name).setText("李雷")
        form.findViewById<EditText>(DR.id.ed_phone).setText("13700006162")
        tapWord(form, "获取验证码")
        fun sent() = server.list("all", "codes").map { it.asJsonObject }.firstOrNull { it["to"].asString == "13700006162" }
        waitFor { sent() != null }
        form.findViewById<EditText>(DR.id.ed_code).setText(sent()!!["code"].asString)
        advance(1000)
        tapWord(form, "报名")
        waitFor { form.isFinishing }
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast())
        shadowOf(offline).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        tapWord(offline, "已报名")
        assertNull(nextStarted(offline))

        // 我的 → 使用教程 (我的课程) → 活动 lists the salon: its picture, place and time, title and 免费
        val mine = open(Intent(app, HostActivity::class.java)) as FragmentActivity
        mine.supportFragmentManager.beginTransaction().add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        tapWord(mine, "使用教程")
        val course = open(awaitStarted(mine))
        tapWord(course, "活动")
        fun salon() = views(course.window.decorView).firstOrNull { it.id == BR.id.layout_item_college_offline && it.isShown &&
            it.findViewById<TextView>(BR.id.tv_college_item_offline_title).text.toString() == "线下活动：创作者沙龙" }
        waitFor { salon() != null }
        val salon = salon() ?: throw AssertionError(texts(course.window.decorView).toString())
        // the pager comes to rest on 活动's page as the screen draws its frames
        val screen = course.window.decorView
        waitFor { screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))); IntArray(2).also(salon::getLocationInWindow)[0] == 0 }
        val picture = salon.findViewById<ImageView>(BR.id.iv_college_item_offline_img)
        assertTrue(picture.isShown && picture.width > 0 && picture.height > 0 && picture.drawable != null)
        for ((id, text) in listOf(BR.id.tv_college_item_offline_time to "上海市徐汇区漕溪北路88号 | 2030.06.15",
                BR.id.tv_college_item_offline_title to "线下活动：创作者沙龙", BR.id.tv_college_item_offline_price to "免费")) {
            val shown = salon.findViewById<TextView>(id)
            assertTrue(shown.text.toString(), shown.isShown && shown.height > 0 && shown.text.toString().startsWith(text))
        }
        // a tap on the row's lower half, where it is drawn, opens the salon's page, which reads 已报名
        val at = IntArray(2).also(salon::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(0, 0, action, at[0] + salon.width / 2f, at[1] + salon.height * 0.75f, 0).let { course.window.decorView.dispatchTouchEvent(it); it.recycle() }
        advance(300)
        val page = open(awaitStarted(course))
        tapWord(page, "已报名")
        assertNull(nextStarted(page))
    }

    /** The Mine tab's host, as the main screen shows the tab. */
    class HostActivity : FragmentActivity()

    /** Taps the word [word] where [page] draws it, as a finger does. */
    private fun tapWord(page: android.app.Activity, word: String) {
        fun shown() = views(page.window.decorView).firstOrNull { it is TextView && it.isShown && it.width > 0 && it.text.toString() == word }
        waitFor { shown() != null }
        val at = IntArray(2).also { (shown() ?: throw AssertionError("no \"$word\" shown")).getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(0, 0, action, at[0] + shown()!!.width / 2f, at[1] + shown()!!.height / 2f, 0).let { page.window.decorView.dispatchTouchEvent(it); it.recycle() }
        advance(300)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
