package com.jalvetec.framework.utils

/** The text of this string resource id (R.string.x.s). */
val Int.s: String get() = ViewUtils.getString(this)
