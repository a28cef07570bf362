package com.jalvetec.framework.utils.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.jalvetec.framework.utils.ext.getResDrawable

/**
 * Shows [disabled] while the view is disabled and [enabled] while it is enabled (an ImageView's
 * image, any other view's background).
 */
fun View.enable(disabled: Drawable?, enabled: Drawable?) {
    val drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_enabled), enabled)
        addState(intArrayOf(), disabled)
    }
    if (this is ImageView) setImageDrawable(drawable) else background = drawable
}

fun View.enable(@DrawableRes disabledRes: Int, @DrawableRes enabledRes: Int) =
    enable(getResDrawable(disabledRes), getResDrawable(enabledRes))
