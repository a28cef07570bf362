package com.jalvetec.kt.module.creation.ui.creation

import android.content.Intent
import android.view.View
import com.jalvetec.AppHarness
import com.jalvetec.imgselector.config.PictureSelectionConfig
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.entity.http.user.WorkData
import org.junit.Assert.assertEquals
import org.junit.Test

/** A work's operation page, as the works list opens it for a work. */
class WorksOperationActivityTest : AppHarness() {

    /** Changing the cover of a landscape work crops the picture at the work's 16:9. */
    @Test
    fun aLandscapeWorksCoverIsCroppedAtSixteenByNine() {
        val work = WorkData(id = "w1", url = "https://example.com/w1.mp4", description = "", thumbnailUrl = "", title = "春节贺卡",
            direction = 1, during = 12f, duration = 12f, screen = null, draft = null)
        val page = open(Intent(app, WorksOperationActivity::class.java).putExtra("data", work))
        page.findViewById<View>(R.id.tvModifyCover).performClick()

        val config = PictureSelectionConfig.getInstance()
        assertEquals(16 to 9, config.aspect_ratio_x to config.aspect_ratio_y)
    }
}
