/*
 * Binds only the loading tip text; the frame layout field starts null and this constructor does
 * not set it.
 */
package com.jalvetec.laihuabase.statelayout.holder

import android.view.View
import android.widget.FrameLayout
import com.jalvetec.kt.module.base.R

class LoadingViewHolder(view: View) : BaseHolder() {
    var frameLayout: FrameLayout? = null

    init {
        tvTip = view.findViewById(R.id.tv_message)
    }
}
