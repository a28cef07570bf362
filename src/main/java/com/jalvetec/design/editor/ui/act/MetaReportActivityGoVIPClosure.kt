/*
 * Adapts a two-argument result callback to one taking only the success flag.
 */
package com.jalvetec.design.editor.ui.act

import android.content.Intent

class MetaReportActivityGoVIPClosure internal constructor(private val callback: ((Boolean) -> Unit)?) : (Boolean, Intent?) -> Unit {

  override fun invoke(isResultOK: Boolean, data: Intent?) {
    // A null callback makes this a no-op.
    callback?.invoke(isResultOK)
  }
}
