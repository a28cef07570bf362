/*
 * Calls VideoDraftListFragment's private getCurrentEndTime by reflection, after setting its
 * private adapter and page number by field name, so the fragment is never attached or shown.
 * Renaming either field or the method breaks this test at run time, not at compile time.
 */
package com.jalvetec.video.module.creation.ui.draft.fragment

import android.app.Application
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.video.module.creation.adapter.IllustrateDraftAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * Runs with a plain Application, so none of the app's own start-up runs; the adapter takes it as
 * its context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDraftListFragmentTest {

    @Test
    fun secondPageEndsAtTheLastShownDraftsDate() {
        val fragment = VideoDraftListFragment()
        val adapter = IllustrateDraftAdapter(RuntimeEnvironment.getApplication(), {}, { _, _ -> }, { _, _, _ -> })
        adapter.addData(mutableListOf(VideoDraftEntity().apply { date = 1700000000L }))
        ReflectionHelpers.setField(fragment, "mAdapter", adapter)
        // Page 2 with one draft shown: the expected end time is that draft's date, 1700000000.
        ReflectionHelpers.setField(fragment, "mPageNum", 2)

        assertEquals(1700000000L, ReflectionHelpers.callInstanceMethod<Long>(fragment, "getCurrentEndTime"))
    }
}
