/*
 * Records a continue on the sensitive-content tip by setting the shared flag to true.
 */
package com.jalvetec.design.editor.ui.act

import java.util.concurrent.atomic.AtomicReference

internal class MetaReportActivitySensitiveTipContinueListener(private val isContinue: AtomicReference<Boolean?>) : () -> Unit {
  override fun invoke() {
    isContinue.set(true)
  }
}
