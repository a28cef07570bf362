/*
 * Opens the remark editing screen with extras "data" 0 and "type" 1 while no scene is loaded, and
 * checks that a back press finishes it.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.content.Intent
import com.jalvetec.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test

/** The remark screen opened while the editor holds no scene. */
class IllustrateCommentEditActivityTest : AppHarness() {

    @Test
    fun backWithNoSceneLeavesTheScreen() {
        val activity = open(Intent(app, IllustrateCommentEditActivity::class.java).putExtra("data", 0).putExtra("type", 1))
        activity.onBackPressed()
        // isFinishing turns true as soon as finish() runs, so it can be checked right after the
        // back press.
        assertTrue(activity.isFinishing)
    }
}
