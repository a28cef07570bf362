/*
 * A ViewPager listener that slides an indicator view with scrolling, treating each page as tabW
 * pixels wide.
 */
package com.jalvetec.framework.utils.ext

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvetec.xlog.JalvetecLogger

class ViewExtIndicatorPageListener internal constructor(
    private val view: View,
    private val tabW: Float
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        JalvetecLogger.d("pos: $position offset: $positionOffset pixels: $positionOffsetPixels")
        // The shift is (position + fraction) * tabW, so position 1, fraction 0.5 and tabW 100 give
        // translationX 150.
        view.translationX = position * tabW + tabW * (positionOffset)
    }
}
