/*
 * Saves four empty drafts through IllustrateDraftBusiness and checks their titles: a null or empty
 * title must become today's date with a two-digit counter, while a given title is kept and takes
 * no number.
 */
package com.jalvetec.video.module.creative.editor.business

import android.provider.Settings
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** Saving video drafts: untitled drafts are numbered per day; a draft given its own title takes no number. */
class IllustrateDraftBusinessTest : AppHarness() {

    /**
     * Subscribes, then calls advance(100) until a result arrives or 10 seconds of steps pass; an
     * error is rethrown, and no result fails at !!.
     */
    private fun save(title: String?): VideoDraftEntity {
        var saved: ResultData<VideoDraftEntity>? = null
        val model = IllustrateDraftModel(arrayListOf(), arrayListOf(), arrayListOf(), "", "", "app")
        IllustrateDraftBusiness().requestSaveIllustrateDraft(null, model, null, title, null).subscribe({ saved = it }, { throw it })
        var waited = 0
        while (saved == null && waited < 10_000) {
            advance(100)
            waited += 100
        }
        return saved!!.data
    }

    @Test
    fun untitledDraftsAreNumberedPerDayAndTitledOnesAreNot() {
        DaoManager.instance.init(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e33")
        val day = DateTools.getCurrentTimeYMD(System.currentTimeMillis())
        // The titled third save leaves the counter at 02, so the fourth save gets 03.
        val titles = listOf(save(null), save(""), save("Trip to the sea"), save(null)).map { it.title }
        assertEquals(listOf("$day-01", "$day-02", "Trip to the sea", "$day-03"), titles)
    }
}
