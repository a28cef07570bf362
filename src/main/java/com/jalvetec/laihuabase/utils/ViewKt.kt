/*
 * Helpers that show and hide views, singly or in batches; where the receiver is nullable, a null
 * view is ignored.
 */
package com.jalvetec.laihuabase.utils

import android.view.View

fun setVisible(visible: Boolean, vararg views: View) {
    views.forEach {
        it.setVisible(visible)
    }
}

fun setVisible(visible: Int, vararg views: View) {
    views.forEach {
        it.visibility = visible
    }
}

fun View?.setVisible(visible: Int) {
    this?.visibility = visible
}

fun View?.setVisible(visible: Boolean) {
    this ?: return
    // false maps to GONE, and visibility is written only when it changes.
    val value = if (visible) View.VISIBLE else View.GONE
    if (value == visibility)
        return
    visibility = value
}

fun View?.toggleVisible() {
    this ?: return
    // INVISIBLE counts as not visible, so toggling it gives VISIBLE.
    visibility = if (View.VISIBLE == visibility) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    val value = if (visible) View.VISIBLE else View.INVISIBLE
    if (value == visibility)
        return
    visibility = value
}
