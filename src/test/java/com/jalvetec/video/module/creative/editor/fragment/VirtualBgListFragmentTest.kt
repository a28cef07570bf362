/*
 * Hosts VirtualBgListFragment inside a plain fragment and feeds its view model two pages of
 * backgrounds. The first page is posted before the observer is registered, so only the second post
 * is recorded. With mPagerIndex at 2, its two rows must be reported as one insert at position 2,
 * after rows 0 and 1.
 */
package com.jalvetec.video.module.creative.editor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.video.module.creative.editor.adapter.VirtualBgAdapter
import com.jalvetec.video.module.creative.editor.vm.IllustrateSettingViewModel
import com.jalvetec.video.module.entity.setting.VirtualBgBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers

/** A server category of backgrounds, its second page loaded after the first. */
class VirtualBgListFragmentTest : AppHarness() {

    /**
     * Provides the android.R.id.list container that the list fragment is added to through the
     * child fragment manager.
     */
    class Host : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = android.R.id.list }
    }

    @Test
    fun secondPageRowsAreReportedAsInserted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val list = VirtualBgListFragment.newInstance(5, true, object : VirtualBgAdapter.OnItemClickListener {
            override fun onItemSelected(bean: VirtualBgBean, index: Int, categoryId: Int) {}
        })
        host.childFragmentManager.beginTransaction().add(android.R.id.list, list).commitNow()
        val rows = viewNamed(list.requireView(), "rcvVirtualBg") as RecyclerView
        // The view model is read from a private field so the test can post to its LiveData
        // directly.
        val vm = ReflectionHelpers.getField<IllustrateSettingViewModel>(list, "mVirtualDataViewModel")
        vm.mVirtualBgListObserver.value = listOf(VirtualBgBean("1", "a.png"), VirtualBgBean("2", "b.png"))

        val inserted = ArrayList<Pair<Int, Int>>()
        rows.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        ReflectionHelpers.setField(list, "mPagerIndex", 2)
        vm.mVirtualBgListObserver.value = listOf(VirtualBgBean("3", "c.png"), VirtualBgBean("4", "d.png"))

        // (2, 2) means start 2, count 2; a whole-list refresh would call onChanged instead and
        // leave this list empty.
        assertEquals(listOf(2 to 2), inserted)
    }
}
