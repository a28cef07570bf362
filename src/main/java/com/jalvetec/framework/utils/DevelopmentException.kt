package com.jalvetec.framework.utils

import android.util.Log

/**
 * A developer's mistake (a missing set-up call, an unknown type): thrown in a debuggable build so it
 * is seen at once, only logged in a release build.
 */
fun throwDevelopmentExceptionWhenDebug(message: String) {
    RuntimeException(message).throwDevelopmentExceptionWhenDebug()
}

@JvmName("throwDevelopmentExceptionOf")
fun throwDevelopmentExceptionWhenDebug(throwable: Throwable) {
    throwable.throwDevelopmentExceptionWhenDebug()
}

fun Throwable.throwDevelopmentExceptionWhenDebug() {
    if (AppUtils.isDebug()) {
        throw this as? RuntimeException ?: RuntimeException(this)
    }
    Log.e("DevelopmentException", message, this)
}

/**
 * In a release build the problem is reported (logged here: no crash reporter runs); in a debuggable
 * build it is thrown.
 */
fun throwDevelopmentExceptionToBuglyWhenRelease(message: String) {
    throwDevelopmentExceptionWhenDebug(message)
}

/**
 * Reports a caught problem with a note on its context in a release build (logged here: no crash
 * reporter runs); a debuggable build leaves the throwing to the caller.
 */
fun throwDevelopmentExceptionToBuglyWhenRelease(throwable: Throwable, message: String) {
    if (!AppUtils.isDebug()) {
        Log.e("DevelopmentException", message, throwable)
    }
}
