/*
 * Saves a draft through IllustrateDraftBusiness with no user logged in, then opens the drafts
 * screen by its route and checks that its list shows exactly that draft under its title.
 */
package com.jalvetec.video.module.creation.ui.draft

import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.router.video_creation.VideoCreationRouter
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The video drafts: a draft the editor saves on the device is listed on the drafts screen (a guest's list). */
class VideoDraftJobTest : AppHarness() {

    @Test
    fun aSavedDraftIsListedOnTheDraftsScreen() {
        DaoManager.instance.init(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e33")
        // The model has empty lists and strings; only the title passed to the save is checked
        // later.
        val model = IllustrateDraftModel(arrayListOf(), arrayListOf(), arrayListOf(), "", "", "app")
        var saved: ResultData<VideoDraftEntity>? = null
        IllustrateDraftBusiness().requestSaveIllustrateDraft(null, model, null, "Trip to the sea", null)
            .subscribe({ saved = it }, { throw it })
        // Polls up to 10_000 in steps of 100, so saved is set before the drafts screen is opened.
        var waited = 0
        while (saved == null && waited < 10_000) {
            advance(100)
            waited += 100
        }

        val screen = open(VideoCreationRouter.startVideoDraft().createIntent(app))
        advance(2_000)
        val list = viewNamed(screen.window.decorView, "rcv") as RecyclerView
        assertEquals(1, list.adapter!!.itemCount)
        // The list makes its child views only when laid out, and without measure and layout
        // getChildAt(0) would be null. measure(0, 0) passes UNSPECIFIED specs, and layout then
        // gives it a 1080 by 1920 box.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Trip to the sea", (viewNamed(list.getChildAt(0), "tvTitle") as TextView).text.toString())
    }
}
