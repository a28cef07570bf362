/*
 * Binds the no-network tip text, image and button from one inflated view, with the same field
 * layout and view IDs as the error holder.
 */
package com.jalvetec.laihuabase.statelayout.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.jalvetec.kt.module.base.R

class NoNetworkViewHolder(view: View) : BaseHolder() {

    var ivImg: ImageView
    var btn: Button

    init {
        tvTip = view.findViewById(R.id.tv_message)
        ivImg = view.findViewById(R.id.iv_img)
        btn = view.findViewById(R.id.btn)
    }
}
