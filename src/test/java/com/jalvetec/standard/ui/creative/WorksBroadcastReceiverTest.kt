/*
 * Sends the save-works broadcast straight to the receiver named in the manifest. It then checks
 * the app's database, the RxBus events, the application's export flag and the harness server. The
 * first test registers an RxBus listener and marks an export as running before it sends. The two
 * upload tests log in first, so that the work is stored under that user's id on the server. They
 * then poll until the server list and the row's serverVideoId are both filled. Reads made after
 * detachAll come from the table, not from the DAO session's cached entities.
 */
package com.jalvetec.standard.ui.creative

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.laihuabase.rxbus2.event.WorkRenderEvent
import com.jalvetec.standard.base.StandardApplication
import com.jalvetec.standard.data.entity.VideoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.File

/**
 * The manifest's works receiver: a finished work's broadcast stores the video in the works table, ends the
 * work's export and tells the render result; a work to upload is added to the user's videos on the server.
 */
class WorksBroadcastReceiverTest : AppHarness() {

    // the receiver the manifest names, handed the broadcast as the system does (Robolectric's own delivery
    // needs guava's failureaccess, which the test classpath lacks)
    private fun send(intent: Intent) {
        // The receiver class comes from the manifest's entry, so the test fails if the receiver is
        // not declared there; the class is created by reflection and onReceive runs on the test's
        // thread.
        val receiver = app.packageManager.getReceiverInfo(ComponentName(app, WorksBroadcastReceiver::class.java), 0)
        (Class.forName(receiver.name).newInstance() as BroadcastReceiver).onReceive(app, intent)
    }

    /**
     * Advances 100 ms at a time until done() holds or 60 s of wall-clock time pass; on timeout it
     * returns quietly and the later assertions fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun savesTheWorkAndTellsTheRenderResult() {
        val events = mutableListOf<WorkRenderEvent>()
        // An anonymous object with a @Subscribe method collects every WorkRenderEvent posted while
        // it is registered.
        val listener = object { @Subscribe fun onRender(event: WorkRenderEvent) { events += event } }
        RxBus.getDefault().register(listener)
        // An export is marked as running for the same template id that the broadcast carries, so
        // the test can see it end.
        StandardApplication.getInstance().addExportWork(DraftEntity().apply { templateId = "wbr-tpl" })

        // id becomes the row's templateId and videoId its key; with no needUpload extra, no upload
        // is expected.
        send(Intent("com.jalvetec.standard.action.save.words").putExtra("id", "wbr-tpl").putExtra("videoId", "wbr-video")
            .putExtra("title", "my work").putExtra("videoDuration", 4500L).putExtra("videoFilePath", "/works/wbr.mp4")
            .putExtra("renderRes", true))
        // Unregistering after the advance keeps the events posted during those 200 ms and drops
        // any later ones.
        advance(200)
        RxBus.getDefault().unregister(listener)

        // read back from the table itself, as after a restart, not from the session's cache of the inserted entity
        StandardApplication.getInstance().daoSession.getDao(VideoEntity::class.java).detachAll()
        val saved = StandardApplication.getInstance().daoSession.load(VideoEntity::class.java, "wbr-video")
        assertEquals(listOf("wbr-tpl", "my work", "/works/wbr.mp4"), listOf(saved.templateId, saved.title, saved.videoFilePath))
        assertEquals(VideoEntity.LOCAL, saved.type)
        // The 4500 ms sent in the intent is stored as 4, in whole seconds.
        assertEquals(4, saved.videoDuration)
        assertFalse(StandardApplication.getInstance().isExportWork)
        // Exactly one event arrives, and it reports success for the template id that was sent.
        assertEquals(listOf(true to "wbr-tpl"), events.map { it.isSuccess to it.workId })
    }

    @Test
    fun aWorkToUploadIsAddedToTheUsersVideos() {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13900000461")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // The code is taken from the server's record of sent codes, using the last entry sent to
        // this number.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13900000461" }["code"].asString
        vm.requestVerifyCodeLogin("13900000461", code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        val user = AccountRouter.accountMgr.getAccountInfo()!!.id
        // A real 64-byte file sits at the path the broadcast names, so the upload has content to
        // send.
        val video = File(app.filesDir, "wbr-upload.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        send(Intent("com.jalvetec.standard.action.save.words").putExtra("id", "wbr-up-tpl").putExtra("videoId", "wbr-up-video")
            .putExtra("title", "uploaded work").putExtra("videoDuration", 3000L).putExtra("videoFilePath", video.path)
            .putExtra("needUpload", true))
        // Queries the server again on each call, keeping only works with this title, since the
        // user's list may hold others.
        fun works() = server.list(user.toString(), "works").map { it.asJsonObject }.filter { it["title"].asString == "uploaded work" }
        // The row is loaded once before the wait and that same instance is polled, so the wait
        // ends only when the upload's server id shows on it.
        val saved = StandardApplication.getInstance().daoSession.load(VideoEntity::class.java, "wbr-up-video")
        waitFor { works().isNotEmpty() && saved.serverVideoId != null }

        // The 3000 ms duration arrives on the server as 3, and listOf(3) also requires exactly one
        // matching work.
        assertEquals(listOf(3), works().map { it["duration"].asInt })
        assertEquals(works().single()["id"].asString, saved.serverVideoId)
        // A finished upload changes the row's type from LOCAL to LOCAL_HAS_UPLOAD.
        assertEquals(VideoEntity.LOCAL_HAS_UPLOAD, saved.type)
    }

    @Test
    fun anUploadedWorkStaysUploadedInTheWorksTable() {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13900000462")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13900000462" }["code"].asString
        vm.requestVerifyCodeLogin("13900000462", code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        val user = AccountRouter.accountMgr.getAccountInfo()!!.id
        val video = File(app.filesDir, "wbr-stored.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        send(Intent("com.jalvetec.standard.action.save.words").putExtra("id", "wbr-stored-tpl").putExtra("videoId", "wbr-stored-video")
            .putExtra("title", "stored work").putExtra("videoDuration", 2000L).putExtra("videoFilePath", video.path)
            .putExtra("needUpload", true))
        // Filters by title, so only the work this test sent is counted.
        fun works() = server.list(user.toString(), "works").map { it.asJsonObject }.filter { it["title"].asString == "stored work" }
        val session = StandardApplication.getInstance().daoSession
        // Unlike the previous test, each poll loads the row anew from the session.
        waitFor { works().isNotEmpty() && session.load(VideoEntity::class.java, "wbr-stored-video").serverVideoId != null }

        // read back from the table itself, as after a restart: the upload's result is kept there
        session.getDao(VideoEntity::class.java).detachAll()
        val stored = session.load(VideoEntity::class.java, "wbr-stored-video")
        // The type and server id must survive the reload, which shows that the upload wrote them
        // into the table.
        assertEquals(VideoEntity.LOCAL_HAS_UPLOAD, stored.type)
        assertEquals(works().single()["id"].asString, stored.serverVideoId)
    }
}
