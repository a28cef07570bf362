/*
 * Predicate over views that returns true for every view it is given.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.view.View

object VipAiFragmentAcceptAllChildrenFilter : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        return true
    }

}
