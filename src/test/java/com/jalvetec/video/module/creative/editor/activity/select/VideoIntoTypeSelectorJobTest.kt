package com.jalvetec.video.module.creative.editor.activity.select

import android.graphics.Bitmap
import android.graphics.Color
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The video creative type selector: its two buttons are seen; imported pages opened in freedom mode give the freedom editor a draft of one scene a page. */
class VideoIntoTypeSelectorJobTest : AppHarness() {

    @Test
    fun importedPagesOpenTheFreedomEditorWithOneScenePerPage() {
        val pages = arrayListOf<String>()
        for (i in 1..3) {
            val file = File(app.filesDir, "page$i.png")
            file.outputStream().use { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            pages.add(file.path)
        }
        val screen = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(pages, "导入本地PPT").createIntent(app))
        // both modes' buttons are seen, apart
        val freedom = viewNamed(screen.window.decorView, "freedom_btn")!!
        val template = viewNamed(screen.window.decorView, "template_btn")!!
        assertTrue(freedom.isShown && freedom.height > 0 && template.isShown && template.height > 0 && template.top >= freedom.bottom)
        freedom.performClick()
        var next: android.content.Intent? = null
        var waited = 0
        while (next == null && waited < 10_000) {
            advance(100)
            waited += 100
            next = nextStarted(screen)
        }
        assertEquals(IllustrateFreedomEditActivity::class.java.name, next!!.component!!.className)
        // the draft the editor opens: one image board a page, each page's image its asset
        val draft = IllustrateModelMgr.getOnrignalDraftModel()!!
        assertEquals(true, IllustrateModelMgr.isFreedomIllustrateType())
        assertEquals(listOf("image_display_board", "image_display_board", "image_display_board"), draft.bodys.first().pathSteps.map { it.name })
        assertEquals(3, draft.assets.size)
        assertEquals(true, screen.isFinishing)
    }
}
