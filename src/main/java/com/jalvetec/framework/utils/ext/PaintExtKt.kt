/*
 * Sets or clears the given bits in a Paint's flags, leaving other bits unchanged.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Paint

fun Paint.addFlag(flag: Int) {
    this.flags = this.flags or flag
}

fun Paint.cleanFlag(flag: Int) {
    this.flags = this.flags and flag.inv()
}
