/*
 * Shows Toast messages through the Application held by Utils, from either text or string
 * resources. There are short and long variants, and some forms also take a gravity with optional
 * offsets.
 */
package com.jalvetec.kotlin.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.jalvetec.framework.utils.Utils

fun showToast(text: String, isLong: Boolean = false) {
    // isLong defaults to false, giving a short toast.
    Toast.makeText(Utils.getApplication(), text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun shortToast(text: String) {
    Toast.makeText(Utils.getApplication(), text, Toast.LENGTH_SHORT).show()
}

fun shortToast(text: String, gravity: Int, xOffset: Int = 0, yOffset: Int = 0) {
    val toast = Toast.makeText(Utils.getApplication(), text, Toast.LENGTH_SHORT)
    // Gravity must be set before show() for it to affect placement; both offsets default to 0.
    toast.setGravity(gravity, xOffset, yOffset)
    toast.show()
}

fun longToast(text: String) {
    Toast.makeText(Utils.getApplication(), text, Toast.LENGTH_LONG).show()
}

fun showToast(@StringRes resId: Int, isLong: Boolean = false) {
    // The resource string is loaded without format arguments, so it is shown as stored.
    Toast.makeText(Utils.getApplication(), getResString(resId), if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun shortToast(@StringRes resId: Int) {
    Toast.makeText(Utils.getApplication(), getResString(resId), Toast.LENGTH_SHORT).show()
}

fun shortToast(@StringRes resId: Int, gravity: Int, xOffset: Int = 0, yOffset: Int = 0) {
    val toast = Toast.makeText(Utils.getApplication(), getResString(resId), Toast.LENGTH_SHORT)
    toast.setGravity(gravity, xOffset, yOffset)
    toast.show()
}

fun longToast(@StringRes resId: Int) {
    Toast.makeText(Utils.getApplication(), getResString(resId), Toast.LENGTH_LONG).show()
}
