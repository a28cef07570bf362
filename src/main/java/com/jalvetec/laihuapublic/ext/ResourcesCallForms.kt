package com.jalvetec.laihuapublic.ext

import android.view.View

// The call forms of the extension properties of ResourcesExt.kt / ViewExt.kt that callers use as
// functions (getDp2PxInt(44) for 44.dp2PxInt, setVisible(view, true) for view.isVisible = true).

fun getDp2PxInt(dp: Int): Int = dp.dp2PxInt

fun getDp2PxInt(dp: Float): Int = dp.dp2PxInt

fun getDp2px(dp: Int): Float = dp.dp2px

fun getDp2px(dp: Float): Float = dp.dp2px

fun getSp2px(sp: Int): Float = sp.sp2px

fun setVisible(view: View, visible: Boolean) {
    view.isVisible = visible
}

@JvmName("dp2PxIntExt")
fun Int.getDp2PxInt(): Int = this.dp2PxInt
