/*
 * Converts dp to pixels using the system display metrics rather than a context's, and dpInt
 * truncates the pixel value toward zero.
 */
package com.jalvetec.recordedit.ext

import android.content.res.Resources
import android.util.TypedValue

val Float.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

val Float.dpInt get() = this.dp.toInt()

val Int.dp get() = this.toFloat().dp
