/*
 * ImageView helpers that set a drawable built by the getPressDrawable, getSelectedDrawable and
 * getStateListDrawable helpers. clickSelect adds a click listener that toggles the selected state.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.jalvetec.framework.utils.function.StateDrawablePair

/*------------ImageView-------------*/

fun ImageView.clickSelect(@DrawableRes normalRes: Int, @DrawableRes selectRes: Int, click: (Boolean) -> Unit = {}) {
    // The current isSelected value is left as it is, so the first click flips whatever state the
    // view already has.
    select(normalRes, selectRes)
    setOnClickListener {
        isSelected = !isSelected
        // The callback receives the state after the toggle.
        click.invoke(isSelected)
    }
}

fun ImageView.pressSrc(@DrawableRes normalRes: Int, @DrawableRes pressRes: Int) {
    setImageDrawable(getPressDrawable(normalRes, pressRes))
}

fun ImageView.setStateListDrawable(vararg stateDrawablePair: StateDrawablePair) {
    setImageDrawable(getStateListDrawable(*stateDrawablePair))
}

fun ImageView.select(@DrawableRes normalRes: Int, @DrawableRes selectRes: Int) {
    setImageDrawable(getSelectedDrawable(normalRes, selectRes))
}

fun ImageView.select(normal: Drawable, press: Drawable?) {
    setImageDrawable(getSelectedDrawable(normal, press))
}
/*----------------------------------*/
