package com.jalvetec.framework.utils

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: SPUtils keeps the preferences of the first application that used it (another
// test's in the shared sandbox), as a process keeps them, not this test's.
@Config(application = Application::class, instrumentedPackages = ["com.jalvetec.framework.utils"])
class SPUtilsTest {

    @Test
    fun valuesAreStoredInTheAppPreferencesAndRemovable() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        SPUtils.putString("name", "jal")
        SPUtils.putLong("id", 12L)
        SPUtils.putBoolean("flag", true)
        assertEquals("", SPUtils.getString("missing"))

        // A fresh SharedPreferences of the same file sees what SPUtils wrote.
        val fresh = app.getSharedPreferences(SPUtils.SP_NAME, Context.MODE_PRIVATE)
        assertEquals("jal", fresh.getString("name", null))
        assertEquals(12L, fresh.getLong("id", 0))
        assertEquals(true, fresh.getBoolean("flag", false))

        SPUtils.remove("flag")
        assertFalse(SPUtils.getBoolean("flag", false))
    }
}
