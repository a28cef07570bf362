/*
 * Reduces a login result to its success flag and passes that to the optional callback, when one is
 * set.
 */
package com.jalvetec.design.editor.ui.act

import android.content.Intent

internal class MetaReportActivityLoginResultCallback(private val callback: ((Boolean) -> Unit)?) : (Boolean, Intent?) -> Unit {

  override fun invoke(isResultOK: Boolean, data: Intent?) {
    callback?.invoke(isResultOK)
  }
}
