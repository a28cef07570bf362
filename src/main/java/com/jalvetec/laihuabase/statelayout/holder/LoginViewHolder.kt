/*
 * Binds the login-state tip text and image from one inflated view, looked up once at construction.
 */
package com.jalvetec.laihuabase.statelayout.holder

import android.view.View
import android.widget.ImageView
import com.jalvetec.kt.module.base.R

class LoginViewHolder(view: View) : BaseHolder() {
    var ivImg: ImageView
    init {
        tvTip = view.findViewById(R.id.tv_message)
        ivImg = view.findViewById(R.id.iv_img)
    }
}
