/*
 * Checks VideoWorksBusiness against the local database. Rows are written straight through
 * DaoManager's VideoEditEntityDao and then read back through the business class's Rx results.
 * DaoManager is initialised in each test before its session is touched.
 */
package com.jalvetec.video.module.creation.business

import android.provider.Settings
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The video works list: a guest's video edits saved on the device are listed, newest first. */
class VideoWorksBusinessTest : AppHarness() {

    @Test
    fun aGuestsSavedEditsAreListedNewestFirst() {
        // the database as the application opens it (JalvetecApplication waits for the design part)
        DaoManager.instance.init(app)
        // a device has an ANDROID_ID, which the requests' base parameters send
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e33")
        val dao = DaoManager.instance.session.videoEditEntityDao
        // The two rows are 100_000 ms apart and the newer one is inserted second, so the expected
        // order Newer, Older must come from the dates and not from insertion order.
        dao.insert(VideoEditEntity("e1", 1_700_000_000_000, "/sdcard/a.mp4", "", "Older", 4000, 0, ""))
        dao.insert(VideoEditEntity("e2", 1_700_000_100_000, "/sdcard/b.mp4", "", "Newer", 6000, 0, ""))
        var answer: ResultData<MutableList<WorkData>>? = null
        VideoWorksBusiness().requestWorksList(0, 1, 20, 0).subscribe({ answer = it }, { throw it })
        // Waits in steps of advance(100), up to 10_000 in total (at most 100 rounds); answer!!
        // then fails the test if nothing came.
        var waited = 0
        while (answer == null && waited < 10_000) {
            advance(100)
            waited += 100
        }
        assertEquals(listOf("Newer", "Older"), answer!!.data!!.map { it.title })
    }

    @Test
    fun savingAnExistingWorkKeepsItsNewPathAndTitle() {
        DaoManager.instance.init(app)
        val dao = DaoManager.instance.session.videoEditEntityDao
        dao.insert(VideoEditEntity("e1", 1_700_000_000_000, "/sdcard/a.mp4", "", "Older", 4000, 0, ""))
        var saved: ResultData<VideoEditEntity>? = null
        // saved is read straight after subscribe with no advance, so the test expects the save to
        // deliver its result during subscribe; 200 is the code expected on success.
        VideoWorksBusiness().requestSaveWorks("e1", "/sdcard/b.mp4", "Renamed").subscribe({ saved = it }, { throw it })
        assertEquals(200, saved!!.code)
        // The session is cleared before load so the check reads the row as stored, not an object
        // the session may still hold.
        DaoManager.instance.clearSession()
        val stored = DaoManager.instance.session.videoEditEntityDao.load("e1")
        assertEquals("/sdcard/b.mp4", stored.save_path)
        assertEquals("Renamed", stored.title)
    }
}
