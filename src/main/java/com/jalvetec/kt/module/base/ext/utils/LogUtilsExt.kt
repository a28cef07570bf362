/*
 * LogUtils extensions take the message as a lambda and run it only when allPrint is true, so
 * building the string costs nothing once printing is off.
 */
package com.jalvetec.kt.module.base.ext.utils

import com.jalvetec.xlog.LogUtils

inline fun LogUtils.dWhen(block: () -> String) {
    if (allPrint) {
        d(block.invoke())
    }
}

inline fun LogUtils.iWhen(block: () -> String) {
    if (allPrint) {
        i(block.invoke())
    }
}

inline fun LogUtils.eWhen(block: () -> String) {
    if (allPrint) {
        e(block.invoke())
    }
}

inline fun LogUtils.vWhen(block: () -> String) {
    if (allPrint) {
        e(block.invoke())
    }
}

inline fun LogUtils.wWhen(block: () -> String) {
    if (allPrint) {
        e(block.invoke())
    }
}
