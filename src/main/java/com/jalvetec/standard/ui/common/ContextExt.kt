/*
 * Small view and context helpers: dp-to-pixel conversion, visibility setters that accept null
 * views, and colour lookup from a theme attribute.
 */
package com.jalvetec.standard.ui.common

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

fun Context.dp2px(dp: Float): Int {
    val scale = resources.displayMetrics.density
    // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75 gives
    // 27.5 + 0.5 = 28 px.
    return (dp * scale + 0.5f).toInt()
}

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
    this?.apply {
        val newVisibility = when(visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // Skips the write when the visibility already matches; false maps to GONE, not INVISIBLE.
        if (newVisibility == visibility) return
        visibility = newVisibility
    }
}

fun View?.toggleVisible() {
    this?.apply {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    val newVisibility = when(visible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
    if (newVisibility == visibility) return
    visibility = newVisibility
}

fun Context.getAttrColor(attr: Int) = ContextCompat.getColor(this, getAttrResourceId(attr))

private fun Context.getAttrResourceId(attr: Int) = TypedValue().let {
    // Passing resolveRefs as true follows attribute references through to the final resource id.
    theme.resolveAttribute(attr, it, true)
    it.resourceId
}
