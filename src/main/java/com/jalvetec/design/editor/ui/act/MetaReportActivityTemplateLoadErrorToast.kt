/*
 * Toasts a template load error's message, and does nothing when the throwable has no message.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.framework.utils.toastS

internal object MetaReportActivityTemplateLoadErrorToast : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    (throwable.message ?: return).toastS()
  }
}
