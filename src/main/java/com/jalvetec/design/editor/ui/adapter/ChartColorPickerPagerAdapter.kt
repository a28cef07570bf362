/*
 * Pages a chart color picker between a single-color page at position 0 and a multi-scheme page at
 * position 1. Both pages are built from the same optional argument bundle, and only the
 * multi-scheme page receives the selection listener.
 */
package com.jalvetec.design.editor.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.design.editor.ui.dialog.ChartSingleColorPickerFragment
import com.jalvetec.design.editor.ui.frag.ChartMultipleColorPickerFragment

class ChartColorPickerPagerAdapter(fragment: Fragment, val argument: Bundle?, private val onSelectListener: OnChartColorPickerSelectListener) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // Fixed at two pages, so ViewPager2 asks only for positions 0 and 1.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 ->  ChartSingleColorPickerFragment(argument)
            1 -> ChartMultipleColorPickerFragment(argument, onSelectListener)
            else -> ChartSingleColorPickerFragment(argument)
        }
    }
}
