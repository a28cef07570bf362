/*
 * A click handler whose body is empty, so clicks have no effect.
 */
package com.jalvetec.standard.ui.vip

import android.view.View

object MetaVipCenterActivitySelectCardEmptyClick : (View) -> Unit {

    override fun invoke(view: View) {

    }
}
