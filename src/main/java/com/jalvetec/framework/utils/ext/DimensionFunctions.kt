/*
 * Exposes the dp, dpInt, sp, dp2px, dp2pxInt, sp2px and px2dpInt conversion properties as
 * functions, each once as a top-level function taking the value and once as an extension on it,
 * every one returning exactly what its property returns. Float and Int versions share a JVM name
 * and differ only by parameter type.
 */
package com.jalvetec.framework.utils.ext

/*
 * The dimension properties of DimensionExtKt.kt, also callable as functions under their JVM getter
 * names (getDpInt(10f), 10f.getDpInt()), which is how much of the code calls them.
 */

@JvmName("dpOf")
fun getDp(value: Float): Float = value.dp

/**
 * The top-level and extension forms would both compile to a static method taking one float in this
 * file's class, so they need different JVM names.
 */
@JvmName("dpExt")
fun Float.getDp(): Float = this.dp

@JvmName("dpOf")
fun getDp(value: Int): Float = value.dp

@JvmName("dpExt")
fun Int.getDp(): Float = this.dp

@JvmName("dpIntOf")
fun getDpInt(value: Float): Int = value.dpInt

@JvmName("dpIntExt")
fun Float.getDpInt(): Int = this.dpInt

@JvmName("spOf")
fun getSp(value: Float): Float = value.sp

@JvmName("spExt")
fun Float.getSp(): Float = this.sp

@JvmName("dp2pxIntOf")
fun getDp2pxInt(value: Int): Int = value.dp2pxInt

@JvmName("dp2pxIntExt")
fun Int.getDp2pxInt(): Int = this.dp2pxInt

@JvmName("dp2pxIntOf")
fun getDp2pxInt(value: Float): Int = value.dp2pxInt

@JvmName("dp2pxIntExt")
fun Float.getDp2pxInt(): Int = this.dp2pxInt

@JvmName("dp2pxOf")
fun getDp2px(value: Int): Float = value.dp2px

@JvmName("dp2pxExt")
fun Int.getDp2px(): Float = this.dp2px

@JvmName("dp2pxOf")
fun getDp2px(value: Float): Float = value.dp2px

@JvmName("dp2pxExt")
fun Float.getDp2px(): Float = this.dp2px

@JvmName("sp2pxOf")
fun getSp2px(value: Int): Float = value.sp2px

@JvmName("sp2pxExt")
fun Int.getSp2px(): Float = this.sp2px

@JvmName("sp2pxOf")
fun getSp2px(value: Float): Float = value.sp2px

@JvmName("sp2pxExt")
fun Float.getSp2px(): Float = this.sp2px

@JvmName("px2dpIntOf")
fun getPx2dpInt(value: Float): Int = value.px2dpInt

@JvmName("px2dpIntExt")
fun Float.getPx2dpInt(): Int = this.px2dpInt

@JvmName("px2dpIntOf")
fun getPx2dpInt(value: Int): Int = value.px2dpInt

@JvmName("px2dpIntExt")
fun Int.getPx2dpInt(): Int = this.px2dpInt
