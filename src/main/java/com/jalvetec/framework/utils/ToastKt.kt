package com.jalvetec.framework.utils

import android.widget.Toast

import com.jalvetec.framework.utils.ext.getResString

/**
 * show [Toast].
 *
 * @param resId        The resource id of the string resource to use.
 * Can be formatted text.
 * @param isLong    True if need display for a length time.
 */
@Suppress("unused")
fun showToast(resId: Int, isLong: Boolean = false) {
    // The formatted text is resolved from resources first and then shown through the String
    // overload.
    @Suppress("DEPRECATION") showToast(getResString(resId), isLong)
}

/**
 * show [Toast].
 *
 * @param text      The text to show.  Can be formatted text.
 * @param isLong    True if need display for a length time.
 */
fun showToast(text: String, isLong: Boolean = false) {
    // The application context is used, so the toast never holds on to an Activity.
    @Suppress("DEPRECATION") Toast.makeText(Utils.application, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * show short length [Toast].
 *
 * @param resId        The resource id of the string resource to use.
 * Can be formatted text.
 */
fun shortToast(resId: Int) {
    shortToast(getResString(resId))
}

/**
 * show short length [Toast].
 *
 * @param text The text to show.  Can be formatted text.
 */
fun shortToast(text: String) {
    @Suppress("DEPRECATION") Toast.makeText(Utils.application, text, Toast.LENGTH_SHORT).show()
}

/**
 * @param gravity  See [Gravity]
 */
fun shortToast(resId: Int, gravity: Int, xOffset: Int = 0, yOffset: Int = 0) {
    shortToast(getResString(resId), gravity, xOffset, yOffset)
}

/**
 * @param gravity  See [Gravity]
 */
fun shortToast(text: String, gravity: Int, xOffset: Int = 0, yOffset: Int = 0) {
    // The gravity and offsets are applied before show(); on newer Android versions text toasts may
    // ignore setGravity.
    Toast.makeText(Utils.application, text, Toast.LENGTH_SHORT).apply { setGravity(gravity, xOffset, yOffset) }.show()
}

/**
 * show long duration [Toast].
 *
 * @param resId        The resource id of the string resource to use.
 * Can be formatted text.
 */
fun longToast(resId: Int) {
    longToast(getResString(resId))
}

/**
 * show long duration [Toast].
 *
 * @param text The text to show.  Can be formatted text.
 */
fun longToast(text: String) {
    Toast.makeText(Utils.application, text, Toast.LENGTH_LONG).show()
}
