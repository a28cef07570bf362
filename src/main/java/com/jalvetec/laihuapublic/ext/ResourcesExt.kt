/*
 * Resolves strings, colors and drawables from resources and converts dp and sp values to pixels.
 * The variants that take no Context read from AppContext. The unit conversions always use the
 * system display metrics rather than those of any Context.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jalvetec.laihuacommon.base.AppContext

fun Context.getStr(@StringRes id: Int) = resources.getString(id)

fun getStr(@StringRes id: Int) = AppContext.resources.getString(id)

fun Context.getClr(@ColorRes id: Int) = ContextCompat.getColor(this, id)

/**
 * The receiver is ignored, so this can be called from any object; the color always comes from
 * AppContext.
 */
fun Any.getClr(@ColorRes id: Int) = ContextCompat.getColor(AppContext, id)

fun Context.getDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

val Float.dp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * toInt truncates, so at density 1.5, 3 dp gives 4.5 px and becomes 4.
 */
val Float.dp2PxInt: Int
    get() = dp2px.toInt()

val Int.dp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

val Int.dp2PxInt: Int
    get() = dp2px.toInt()

val Int.sp2px: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)

val Int.sp2pxInt: Int
    get() = sp2px.toInt()
