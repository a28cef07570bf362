package com.jalvetec.standard.ui.creative

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.laihuabase.rxbus2.event.WorkRenderEvent
import com.jalvetec.standard.base.StandardApplication
import com.jalvetec.standard.data.entity.VideoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * The manifest's works receiver: a finished work's broadcast stores the video in the works table, ends the
 * work's export and tells the render result.
 */
class WorksBroadcastReceiverTest : AppHarness() {

    @Test
    fun savesTheWorkAndTellsTheRenderResult() {
        val events = mutableListOf<WorkRenderEvent>()
        val listener = object { @Subscribe fun onRender(event: WorkRenderEvent) { events += event } }
        RxBus.getDefault().register(listener)
        StandardApplication.getInstance().addExportWork(DraftEntity().apply { templateId = "wbr-tpl" })

        // the receiver the manifest names, handed the broadcast as the system does (Robolectric's own delivery
        // needs guava's failureaccess, which the test classpath lacks)
        val receiver = app.packageManager.getReceiverInfo(ComponentName(app, WorksBroadcastReceiver::class.java), 0)
        (Class.forName(receiver.name).newInstance() as BroadcastReceiver).onReceive(app, Intent("com.jalvetec.standard.action.save.words")
            .putExtra("id", "wbr-tpl").putExtra("videoId", "wbr-video").putExtra("title", "my work")
            .putExtra("videoDuration", 4500L).putExtra("videoFilePath", "/works/wbr.mp4").putExtra("renderRes", true))
        advance(200)
        RxBus.getDefault().unregister(listener)

        val saved = StandardApplication.getInstance().daoSession.load(VideoEntity::class.java, "wbr-video")
        assertEquals(listOf("wbr-tpl", "my work", "/works/wbr.mp4"), listOf(saved.templateId, saved.title, saved.videoFilePath))
        assertEquals(VideoEntity.LOCAL, saved.type)
        assertEquals(4, saved.videoDuration)
        assertFalse(StandardApplication.getInstance().isExportWork)
        assertEquals(listOf(true to "wbr-tpl"), events.map { it.isSuccess to it.workId })
    }
}
