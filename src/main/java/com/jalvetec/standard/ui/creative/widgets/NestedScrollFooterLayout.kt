/*
 * Provides a LinearLayout that declares itself a nested-scrolling child and, in each of its three
 * constructors, turns nested scrolling on both for the view itself and for a
 * NestedScrollingChildHelper tied to it.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class NestedScrollFooterLayout : LinearLayout, NestedScrollingChild{

    /**
     * Helper created against this view; the constructors only set its enabled flag.
     */
    private val  nestedScrollingChildHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    constructor(ctx: Context) : super(ctx){
        isNestedScrollingEnabled = true
        nestedScrollingChildHelper.isNestedScrollingEnabled = true
    }
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        isNestedScrollingEnabled = true
        nestedScrollingChildHelper.isNestedScrollingEnabled = true
    }
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        isNestedScrollingEnabled = true
        nestedScrollingChildHelper.isNestedScrollingEnabled = true
    }


}
