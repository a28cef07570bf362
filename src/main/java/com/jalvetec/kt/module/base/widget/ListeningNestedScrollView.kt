/*
 * A NestedScrollView that lets the base class handle each scroll change first, then passes it to
 * every registered listener in the order they were added.
 */
package com.jalvetec.kt.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ListeningNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) :
    NestedScrollView(context, attrs) {

    /**
     * Created on the first non-null add; stays null while nothing is registered.
     */
    private var listeners: MutableList<OnScrollChangeListener?>? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listeners?.forEach {
            it?.onScrollChange(
                this, l, t, oldl, oldt
            )
        }
    }

    /**
     * Null arguments are ignored, and the same listener added twice is called twice.
     */
    fun addOnScrollChangeListener(l: OnScrollChangeListener?) {
        l?.let {
            if (listeners == null) {
                listeners = mutableListOf()
            }
            listeners?.add(l)
        }

    }

}
