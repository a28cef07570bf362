package com.jalvetec.kt.module.upload.multifile

import android.graphics.Bitmap
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import server.JalvetecServer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** The upload manager's failed list (internal: its getter's name carries the main module's name). */
@Suppress("UNCHECKED_CAST")
private val UploadShareMgr.mistakes
    get() = javaClass.methods.first { it.name.startsWith("getMistakeUrls") }.invoke(this) as MutableList<UploadCloudData>

/** The cloud materials' upload manager, against the server's upload. */
class UploadShareMgrTest : AppHarness() {

    /** A file that failed and fails again on the retry is sent once, stays a single failure and is reported. */
    @Test
    fun aRetryOfAFileThatFailsAgainEndsWithOneFailure() {
        val path = "/upload/fileWithUser"
        val upload = server.handler(path)
        val calls = AtomicInteger()
        server.route(path) { calls.incrementAndGet(); throw JalvetecServer.Failure(500, "上传失败") }
        val mgr = UploadShareMgr.instance
        try {
            val picture = File(app.cacheDir, "retry.png").apply {
                outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            var reported: Int? = null
            mgr.bindMistake { _, count, _ -> reported = count }
            // the file failed in a batch still running; the user retries it
            mgr.mistakes.add(UploadCloudData(picture.path, 0, width = 4, height = 4, uri = null))
            mgr.tryUploadMistake()
            val deadline = System.currentTimeMillis() + 60_000
            while (reported == null && calls.get() < 3 && System.currentTimeMillis() < deadline) advance(100)

            assertEquals(1, calls.get())
            assertEquals(1, reported)
            assertEquals(1, mgr.mistakes.size)
        } finally {
            mgr.stopUpload()
            mgr.clearMistake()
            server.route(path, upload)
        }
    }
}
