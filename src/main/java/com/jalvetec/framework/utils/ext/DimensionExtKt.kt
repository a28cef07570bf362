package com.jalvetec.framework.utils.ext

import android.util.TypedValue
import com.jalvetec.framework.utils.Utils
import kotlin.math.roundToInt

/**
 * 不依赖Context 获取系统 dp sp 值
 * @receiver Float
 * @return Float
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        android.content.res.Resources.getSystem().displayMetrics
    )

/**
 * Truncates toward zero rather than rounding, so 1.5dp at density 3 gives 4 px, while dp2pxInt
 * rounds the same product.
 */
val Float.dpInt: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        android.content.res.Resources.getSystem().displayMetrics
    ).toInt()

val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this,
        android.content.res.Resources.getSystem().displayMetrics
    )

val Int.px2dp: Float
    get() = toFloat().px2dp

/**
 * Rounds the quotient to the nearest integer with roundToInt: 45 px at density 3 is
 * 15, giving 15.
 */
val Float.px2dpInt get() = (this / Utils.application.resources.displayMetrics.density).roundToInt()

val Int.px2dpInt: Int get() = toFloat().px2dpInt

/**
 * 不依赖Context 获取系统 dp sp 值 以上
 */

/**
 * 获取Context中的dp sp值  局限性，必须能拿到Context
 */
val Int.dp get() = toFloat().dp

/**
 * Uses the application's display density, whereas Int.dp uses the system metrics; the two differ
 * if the app overrides its resources.
 */
val Int.dp2pxInt get() = dp2px.roundToInt()

val Float.dp2pxInt get() = dp2px.roundToInt()

val Int.sp2px get() = this * Utils.application.resources.displayMetrics.scaledDensity

val Float.sp2px get() = this * Utils.application.resources.displayMetrics.scaledDensity

/**
 * The returned Float is the plain quotient, so 30 px at density 3 yields 10.
 */
val Float.px2dp get() = this / Utils.application.resources.displayMetrics.density

val Int.dp2px get() = this * Utils.application.resources.displayMetrics.density

val Float.dp2px get() = this * Utils.application.resources.displayMetrics.density


/**
 * 获取Context中的dp sp值 以上
 */
