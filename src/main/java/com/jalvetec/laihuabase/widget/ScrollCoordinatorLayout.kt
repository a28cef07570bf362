/*
 * A CoordinatorLayout that forwards its own scroll-position changes to a single optional Kotlin
 * callback. Setting a new callback replaces the previous one.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ScrollCoordinatorLayout : CoordinatorLayout{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Arguments are the new left and top, then the old left and top. When the callback is null,
     * scroll changes are only handled by super.
     */
    private var changeListener : ((Int, Int, Int, Int)->Unit)? = null

    fun setOnScrollChangeListener(changeListener: (left:Int, top:Int, oldLeft:Int, oldTop:Int) -> Unit) {
        this.changeListener = changeListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after super, so the view's scroll state is already updated.
        changeListener?.invoke(l, t, oldl, oldt)
    }
}
