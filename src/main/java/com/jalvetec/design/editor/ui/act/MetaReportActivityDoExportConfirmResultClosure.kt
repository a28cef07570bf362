/*
 * Records a VIP detour by setting gotoVip and storing the passed source.
 */
package com.jalvetec.design.editor.ui.act

import java.util.concurrent.atomic.AtomicReference

internal class MetaReportActivityDoExportConfirmResultClosure(private val gotoVip: AtomicReference<Boolean?>, private val source: AtomicReference<String?>) : (String) -> Unit {
  override fun invoke(it: String) {
    gotoVip.set(true)
    // Overwrites any earlier source.
    source.set(it)
  }
}
