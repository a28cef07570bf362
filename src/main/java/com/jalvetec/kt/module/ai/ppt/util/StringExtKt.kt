/*
 * Picks one of two string resources: type 1 selects ppt, and any other value selects animation.
 */
@file:JvmName("StringExtKt")

package com.jalvetec.kt.module.ai.ppt.util

import android.content.Context
import androidx.annotation.StringRes

fun Context.getDisplayText(type : Int, @StringRes ppt : Int, @StringRes animation : Int): String {
    if (type == 1) {
        return getString(ppt)
    } else {
        return getString(animation)
    }
}
