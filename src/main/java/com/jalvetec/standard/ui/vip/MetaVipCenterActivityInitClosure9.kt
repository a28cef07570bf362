package com.jalvetec.standard.ui.vip

import android.view.View

object MetaVipCenterActivityInitClosure9 : (View) -> Unit {

    /**
     * Click handler that deliberately does nothing.
     */
    override fun invoke(view: View) {

    }
}
