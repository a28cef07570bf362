/*
 * Click handler that accepts the clicked view and deliberately does nothing with it.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import android.view.View

internal object MineFragmentClickIgnorer : (View) -> Unit {
    override fun invoke(it: View) {
        // Click does nothing
    }
}
