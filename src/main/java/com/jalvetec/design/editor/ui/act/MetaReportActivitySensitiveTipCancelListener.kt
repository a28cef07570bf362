/*
 * Records a cancel on the sensitive-content tip by setting the shared flag to false.
 */
package com.jalvetec.design.editor.ui.act

import java.util.concurrent.atomic.AtomicReference

internal class MetaReportActivitySensitiveTipCancelListener(private val isContinue: AtomicReference<Boolean?>) : () -> Unit {
  override fun invoke() {
    isContinue.set(false)
  }
}
