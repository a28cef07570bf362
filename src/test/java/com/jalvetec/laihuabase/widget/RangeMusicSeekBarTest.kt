package com.jalvetec.laihuabase.widget

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The music cut bar of the editor: its chosen range outlives the app's process. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangeMusicSeekBarTest {

    @Test
    fun theCutRangeComesBackWhenTheScreenIsRestored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = RangeMusicSeekBar(activity).apply { id = 7 }
        activity.setContentView(bar)
        bar.setRules(0, 120, 30, 90)
        val states = SparseArray<Parcelable>()
        bar.saveHierarchyState(states)

        // the saved state goes through a parcel, as when the process is killed in the background
        val parcel = Parcel.obtain()
        Bundle().apply { putSparseParcelableArray("views", states) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val saved = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = RangeMusicSeekBar::class.java.classLoader }
        parcel.recycle()

        val restored = RangeMusicSeekBar(activity).apply { id = 7 }
        restored.restoreHierarchyState(saved.getSparseParcelableArray("views"))
        assertArrayEquals(intArrayOf(30, 90), restored.currentRange)
    }
}
