package com.jalvetec.standard.ui.modelling

import android.content.Intent
import android.view.View
import com.jalvetec.AppHarness
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.standard.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class ModellingActivityTest : AppHarness() {

    /** A new figure opens in the edit layout: the gif layout's edit and sex buttons are hidden with its previews. */
    @Test
    fun aNewFigureHidesTheGifLayoutsButtons() {
        val screen = open(Intent(app, ModellingActivity::class.java).putExtra("sex", 0))
        advance(500)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_export).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fl_expression).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_edit).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_sex).visibility)
    }

    /** A saved figure opens in the gif layout: its edit and sex buttons show, the export does not. */
    @Test
    fun aSavedFigureShowsTheGifLayoutsButtons() {
        File(StorageConstants.GIF_CACHE_PATH, "modelling.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"sex":0,"parts":[]}""")
        val screen = open(Intent(app, ModellingActivity::class.java))
        advance(500)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fl_expression).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_edit).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_sex).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_export).visibility)
    }
}
