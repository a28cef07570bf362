package com.jalvetec.design.editor.ui.act

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.router.design.startMetaReportContentEdit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The meta report's script editor, opened by its route as the report's content panel opens it: the script
 * changed and saved goes back to the report trimmed, with its title; an emptied script is not saved.
 */
class ScriptEditorTest : AppHarness() {

    @Test
    fun anEditedScriptIsSavedBackTrimmedAndAnEmptyOneIsRefused() {
        app
        val report = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        DesignRouter.startMetaReportContentEdit(report, "Weekly report", "Old script") { _, _ -> }
        val editor = follow(report, until = { it is MetaReportContentEditActivity }).last() as MetaReportContentEditActivity
        advance(600)
        val root = editor.window.decorView
        val script = viewNamed(root, "et_report_content") as EditText
        assertEquals("Old script", script.text.toString())
        val save = viewNamed(root, "tv_rightbg")!!

        script.setText("")
        save.performClick()
        assertEquals(false, editor.isFinishing)

        script.setText("  Sales grew by ten percent.  ")
        save.performClick()
        assertEquals(true, editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = shadowOf(editor).resultIntent
        assertEquals("Weekly report" to "Sales grew by ten percent.", result.getStringExtra("data") to result.getStringExtra("data_one"))
    }
}
