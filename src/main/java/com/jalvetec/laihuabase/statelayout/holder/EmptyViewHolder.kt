/*
 * Binds the empty-state tip text, image and a second text view from one inflated view, looking
 * each up once in the constructor.
 */
package com.jalvetec.laihuabase.statelayout.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.base.R

class EmptyViewHolder(view: View) : BaseHolder() {
    var ivImg: ImageView
    var tvGoLook: TextView

    init {
        tvTip = view.findViewById(R.id.tv_message)
        ivImg = view.findViewById(R.id.iv_img)
        tvGoLook = view.findViewById(R.id.tvGoLook)
    }
}
