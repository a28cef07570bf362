package com.jalvetec.framework.utils.function

import com.jalvetec.framework.utils.Utils

/*
 * dp to px with the application's display density: dip2px(10f) rounds to whole pixels;
 * 10f.dip2px() keeps the fraction; 10.dip2px() rounds.
 */

fun dip2px(dp: Float): Int = (dp * Utils.getResources().displayMetrics.density + 0.5f).toInt()

@JvmName("dip2pxFloat")
fun Float.dip2px(): Float = this * Utils.getResources().displayMetrics.density

@JvmName("dip2pxInt")
fun Int.dip2px(): Int = dip2px(this.toFloat())
