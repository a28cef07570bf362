/*
 * Error handler that prints a throwable's stack trace and does nothing else.
 */
package com.jalvetec.kt.module.unclassed.widget

internal object FullScreenMediaPlayerErrorPrinter : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }

}
