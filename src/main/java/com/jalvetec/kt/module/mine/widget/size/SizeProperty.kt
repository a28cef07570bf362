/*
 * Animatable size that writes width and height into a view's layoutParams and reassigns them so a
 * new layout is requested.
 */
package com.jalvetec.kt.module.mine.widget.size

import android.util.Property
import android.util.Size
import android.view.View
import android.view.ViewGroup

class SizeProperty: Property<View, Size>(Size::class.java, "size") {

    private var size: Size? = null

    /**
     * Returns the last value set, shared by every view this instance animates, not the view's
     * measured size.
     */
    override fun get(v: View?): Size =
        size ?: Size(0, 0)

    override fun set(v: View?, value: Size?) {
        this.size = value
        v?.let {
            val layoutParams = it.layoutParams
            if(layoutParams != null){
                layoutParams.width = size?.width ?: 0
                layoutParams.height = size?.height ?: 0
                it.layoutParams = layoutParams
            }
        }
    }

}
