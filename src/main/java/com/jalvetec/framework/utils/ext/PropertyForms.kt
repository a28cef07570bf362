package com.jalvetec.framework.utils.ext

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeoutException

/* Property forms of helpers written as functions elsewhere in this package, as some code reads them. */

/** The size as text ("512B", "1.50KB", "2.00MB"); see getFileSize. */
val Long.fileSize: String get() = getFileSize()

/** Milliseconds as "mm:ss"; see getTimeFormatMilli. */
val Int.timeFormatMilli: String get() = getTimeFormatMilli()

val View.marginLayoutParam: ViewGroup.MarginLayoutParams? get() = getMarginLayoutParam()

/** Equal, with lists and arrays compared element by element. */
infix fun Any?.equalsAll(other: Any?): Boolean = when {
    this === other -> true
    this == null || other == null -> false
    this is Array<*> && other is Array<*> -> this.contentDeepEquals(other)
    this is List<*> && other is List<*> -> this.size == other.size && this.indices.all { this[it] equalsAll other[it] }
    else -> this == other
}

/** At most [max] characters can be typed. */
fun EditText.maxInputNum(max: Int) {
    filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(max)
}

/**
 * Runs [block] with a time limit of [waitTime] ms; past it a TimeoutException with [message] is
 * thrown instead of the coroutine's own one.
 */
suspend fun <T> withTimeoutAndCustomMessage(waitTime: Number, message: String, block: suspend CoroutineScope.() -> T): T =
    try {
        withTimeout(waitTime.toLong(), block)
    } catch (e: TimeoutCancellationException) {
        throw TimeoutException(message)
    }
