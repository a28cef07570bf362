package com.jalvetec.standard.utils

/**
 * Error handler that only prints the stack trace; the failure is otherwise swallowed.
 */
internal object LhShareBoardSaveToGalleryClosure1x1x3 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
