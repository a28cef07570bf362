/*
 * Shows the caught exception through toastS, prefixed with the save-draft failure text, from a
 * suspending call.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.framework.utils.toastS
import kotlinx.coroutines.CoroutineScope

internal class MetaReportActivitySaveDraftErrorToast(private val e: Exception) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    "保存草稿失败:$e".toastS()
  }
}
