/*
 * Handles a Throwable by printing its stack trace to standard error.
 */
package com.jalvetec.standard.utils

internal object LhShareBoardGallerySaveErrorPrinter : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
