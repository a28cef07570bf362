/*
 * Fills the cache with one-byte files for three image urls, then asks one FileLoadManager for them
 * through single or batch calls and records each onComplete. In both tests each call, batch or
 * single, must end in exactly one onComplete(true).
 */
package com.jalvetec.laihuacommon.cache.manager

import android.app.Application
import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.cache.DownloadBean
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Materials fetched through one loader, one after another: each download reports its end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileLoadManagerTest {
    private val urls = listOf("https://cdn.example.com/a.png", "https://cdn.example.com/b.png", "https://cdn.example.com/c.png")
    /**
     * JUnit makes a new test object per test, so this list starts empty each time; only onComplete
     * writes to it.
     */
    private val completed = ArrayList<Boolean>()
    private val callback = object : DownloadCallback {
        override fun onLoading(count: Int, current: Int) {}
        override fun onError(error: String) {}
        override fun onComplete(allSuccess: Boolean) {
            completed += allSuccess
        }
    }

    @Before
    fun cached() {
        // as the design part's start does
        val app = RuntimeEnvironment.getApplication()
        // Sets the design module's global application and its init object before any path is asked
        // of CacheManager.
        mApplication = app
        BaseDesignAppInit.instance = BaseDesignAppInit().apply { init(app) }
        // the files are in the cache already, so each counts as downloaded at once
        urls.forEach { url ->
            File(CacheManager.getFileLocalFilePath(url, FileType.TYPE_IMG)).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1))
        }
    }

    @Test
    fun aSecondSingleDownloadCompletes() {
        val manager = FileLoadManager()
        manager.downloadFile("T", urls[0], FileType.TYPE_IMG, callback)
        manager.downloadFile("T", urls[1], FileType.TYPE_IMG, callback)
        // Two single calls on one manager give two completions, one per call.
        assertEquals(listOf(true, true), completed)
    }

    @Test
    fun aSingleDownloadAfterABatchCompletes() {
        val manager = FileLoadManager()
        // A batch of the first two urls reports once for the whole batch, and the single call for
        // the third reports once more: two entries.
        manager.downloadFiles("T", urls.take(2).map { DownloadBean(it, FileType.TYPE_IMG) }, callback)
        manager.downloadFile("T", urls[2], FileType.TYPE_IMG, callback)
        assertEquals(listOf(true, true), completed)
    }
}
