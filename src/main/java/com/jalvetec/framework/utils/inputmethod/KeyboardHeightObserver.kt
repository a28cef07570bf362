package com.jalvetec.framework.utils.inputmethod

/** Receives the soft keyboard's height in px (0 when hidden) and the screen orientation. */
fun interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
