package com.jalvetec.framework.utils.ext

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.DrawableRes
import com.jalvetec.framework.utils.function.StateDrawablePair

/*
 * State drawables for backgrounds and images: the second drawable is shown while the view is
 * pressed / checked / selected, the first otherwise.
 */

fun getPressDrawable(normal: Drawable?, press: Drawable?): StateListDrawable =
    stateDrawable(android.R.attr.state_pressed, normal, press)

fun getPressDrawable(@DrawableRes normalRes: Int, @DrawableRes pressRes: Int): StateListDrawable =
    getPressDrawable(getResDrawable(normalRes), getResDrawable(pressRes))

fun getCheckedDrawable(normal: Drawable?, checked: Drawable?): StateListDrawable =
    stateDrawable(android.R.attr.state_checked, normal, checked)

fun getCheckedDrawable(@DrawableRes normalRes: Int, @DrawableRes checkedRes: Int): StateListDrawable =
    getCheckedDrawable(getResDrawable(normalRes), getResDrawable(checkedRes))

fun getSelectedDrawable(normal: Drawable?, selected: Drawable?): StateListDrawable =
    stateDrawable(android.R.attr.state_selected, normal, selected)

fun getSelectedDrawable(@DrawableRes normalRes: Int, @DrawableRes selectedRes: Int): StateListDrawable =
    getSelectedDrawable(getResDrawable(normalRes), getResDrawable(selectedRes))

/** One drawable per state set, matched in the order given. */
fun getStateListDrawable(vararg pairs: StateDrawablePair): StateListDrawable = StateListDrawable().apply {
    pairs.forEach { addState(it.state, getResDrawable(it.drawableRes)) }
}

private fun stateDrawable(state: Int, normal: Drawable?, active: Drawable?) = StateListDrawable().apply {
    addState(intArrayOf(state), active)
    addState(intArrayOf(), normal)
}

/**
 * A rectangle filled with [color], corners rounded by [radius] px (or by [radii], the eight values
 * of GradientDrawable.setCornerRadii) and an optional stroke; build() makes the drawable.
 */
class RoundDrawable(
    private val radius: Float = 0f,
    private val color: Int = Color.WHITE,
    private val strokeWidth: Float = 0f,
    private val strokeColor: Int = 0
) {
    private var radii: FloatArray? = null

    constructor(radii: FloatArray, color: Int = Color.WHITE, strokeWidth: Float = 0f, strokeColor: Int = 0) :
            this(0f, color, strokeWidth, strokeColor) {
        this.radii = if (radii.size == 4) floatArrayOf(radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]) else radii
    }

    fun build(): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(this@RoundDrawable.color)
        val r = radii
        if (r != null) cornerRadii = r else cornerRadius = radius
        if (strokeWidth > 0f) setStroke(strokeWidth.toInt().coerceAtLeast(1), strokeColor)
    }
}
