package com.jalvetec.kt.module.discovery.ui.lessons.detail

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A college lesson, as the tutorials open it: the detail page's directory tab lists the chapters and
 * lessons of the server's lesson; its 报名 signs the logged-in user up.
 */
class LessonsDetailActivityTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theLessonShowsItsDirectory() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        DiscoveryRouter.startLessonDetailActivity("les1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val lesson = open(awaitStarted()) as LessonsDetailActivity
        waitFor { "什么是动画" in texts(lesson.window.decorView) }

        val directory = lists(lesson.window.decorView).single { it.adapter?.itemCount == 3 }
        val shown = (0 until 3).flatMap { row ->
            directory.scrollToPosition(row)
            directory.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            directory.layout(0, 0, 1080, 1920)
            texts(directory.findViewHolderForAdapterPosition(row)!!.itemView)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("第一章 认识动画", "什么是动画", "做第一个场景")))
    }

    @Test
    fun aFreeLessonOfTheDirectoryPlaysItsVideo() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        DiscoveryRouter.startLessonDetailActivity("les1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val lesson = open(awaitStarted()) as LessonsDetailActivity
        waitFor { "什么是动画" in texts(lesson.window.decorView) }
        val directory = lists(lesson.window.decorView).single { it.adapter?.itemCount == 3 }
        directory.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        directory.layout(0, 0, 1080, 1920)

        directory.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // the player reads the server's video of the lesson: its length is known once it is ready
        waitFor { lesson.layout.lessonsVideo.mDuration > 0 }
        assertEquals(null, ShadowToast.getTextOfLatestToast()?.takeIf { "失败" in it })
        assertTrue(lesson.layout.lessonsVideo.mDuration in 1900..2100)
        // the player's bar reads the lesson's length in words
        assertTrue(texts(lesson.layout.lessonsVideo).contains("00:02"))
    }

    @Test
    fun aSignUpForTheLessonIsKept() {
        // logged in by a code the server sent: the sign-up sends the account's phone
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13700005151")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13700005151" }["code"].asString
        vm.requestVerifyCodeLogin("13700005151", code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        DiscoveryRouter.startLessonDetailActivity("les1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val lesson = open(awaitStarted()) as LessonsDetailActivity
        waitFor { "什么是动画" in texts(lesson.window.decorView) }

        // the page's tabs, and the free lesson's bottom button: 立即报名
        assertTrue(texts(lesson.window.decorView).containsAll(listOf("课程简介", "课程目录")))
        tap(lesson.window.decorView, "立即报名")
        waitFor { server.list("all", "signups").any { it.asJsonObject["lessonId"].asString == "les1" } }
        val kept = server.list("all", "signups").map { it.asJsonObject }.single { it["lessonId"].asString == "les1" }
        assertEquals(listOf("13700005151", "1"), listOf(kept["phone"].asString, kept["type"].asString))
        // it says so, and where the lesson is found
        waitFor { lesson.supportFragmentManager.findFragmentByTag("signup")?.view != null }
        assertEquals(listOf("报名成功，可在“我的 - 使用教程”里观看这门课程"), texts(lesson.supportFragmentManager.findFragmentByTag("signup")!!.requireView()))
    }

    /** Taps a word the screen shows, as a finger does: the nearest of it and its parents that answers a tap. */
    private fun tap(root: View, word: String) {
        fun find(v: View): TextView? = if (v is TextView && v.text.toString() == word && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor { find(root) != null }
        generateSequence<View>(find(root) ?: throw AssertionError("no \"$word\" shown")) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
