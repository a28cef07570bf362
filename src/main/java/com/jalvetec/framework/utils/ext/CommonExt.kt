package com.jalvetec.framework.utils.ext

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/* ---------------- validity ---------------- */

/** Not null and not empty. */
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

@OptIn(ExperimentalContracts::class)
fun Map<*, *>?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

@OptIn(ExperimentalContracts::class)
fun Array<*>?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

/* ---------------- safe list access ---------------- */

/** The element at [index], or null when the list is null or the index is out of range. */
fun <T> List<T>?.getSafeNull(index: Int): T? = this?.getOrNull(index)

@JvmName("getSafeNullOf")
fun <T> getSafeNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

/** The element at [index], the index held to the list's range (the list must not be empty). */
fun <T> List<T>.getSafe(index: Int): T = this[index.coerceIn(0, lastIndex)]

/** Index of the first element matching [predicate], -1 if none. */
fun <T> List<T>.findIndex(predicate: (T) -> Boolean): Int = indexOfFirst(predicate)

/** Index of [element], 0 when it is not in the list. */
fun <T> List<T>.indexOfSafe(element: T): Int = indexOf(element).coerceAtLeast(0)

/** Removes and returns the element at [index]; null and no change when the index is out of range. */
fun <T> MutableList<T>.removeAtSafe(index: Int): T? = if (index in indices) removeAt(index) else null

/* ---------------- views ---------------- */

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun EditText.clearContent() {
    setText("")
}

fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(getResColor(colorRes))
}

fun TextView.setBold(bold: Boolean) {
    typeface = if (bold) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
}

/** Underlines the text (or removes the underline). */
fun TextView.bottomLine(show: Boolean) {
    paintFlags = if (show) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    paint.isAntiAlias = true
}

/** Strikes the text through (or removes the line). */
fun TextView.centerLine(show: Boolean) {
    paintFlags = if (show) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    paint.isAntiAlias = true
}

/** [normalColor], or [selectedColor] while the view is selected. */
fun TextView.selectTextColor(normalColor: Int, selectedColor: Int) {
    setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(selectedColor, normalColor)
        )
    )
}

/* ---------------- coroutines ---------------- */

/** Runs [block] on the IO dispatcher, tied to no lifecycle. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.IO, block = block)

/** Runs [block] on the main thread, tied to no lifecycle. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)

/** The inflater of the view's context. */
val android.view.View.layoutInflater: android.view.LayoutInflater
    get() = android.view.LayoutInflater.from(context)
