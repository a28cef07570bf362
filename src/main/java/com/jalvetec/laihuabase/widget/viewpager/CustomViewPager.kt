/*
 * Plain ViewPager subclass whose constructors require a non-null context and add no behaviour of
 * their own.
 */
package com.jalvetec.laihuabase.widget.viewpager

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
}
