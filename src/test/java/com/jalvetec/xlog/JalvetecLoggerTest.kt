/*
 * Checks JalvetecLogger against ShadowLog: a tag set with t covers only the next line before the
 * default Jalvetec tag returns, e logs at ERROR under its own tag, and toggleLogger(false) drops
 * lines.
 */
package com.jalvetec.xlog

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JalvetecLoggerTest {

    @Test
    fun oneShotTagAppliesToTheNextLineOnlyAndToggleSilences() {
        ShadowLog.clear()
        JalvetecLogger.toggleLogger(true)
        JalvetecLogger.t("Once").d("first")
        JalvetecLogger.d("second")
        JalvetecLogger.e("Explicit", "third")
        val logs = ShadowLog.getLogs().filter { it.msg in setOf("first", "second", "third") }
        assertEquals(listOf("Once", "Jalvetec", "Explicit"), logs.map { it.tag })
        assertEquals(Log.ERROR, logs[2].type)

        JalvetecLogger.toggleLogger(false)
        JalvetecLogger.d("silent")
        assertTrue(ShadowLog.getLogs().none { it.msg == "silent" })
        // The switch is set on JalvetecLogger itself, so it is turned back on for later tests.
        JalvetecLogger.toggleLogger(true)
    }
}
