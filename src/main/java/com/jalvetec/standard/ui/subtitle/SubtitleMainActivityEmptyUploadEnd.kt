/*
 * Shared no-op taking a nullable PublishUploadMgr.ExportData; it ignores whatever value it
 * receives, null included.
 */
package com.jalvetec.standard.ui.subtitle

import com.jalvetec.kt.module.creative.editor.utils.PublishUploadMgr
import kotlin.jvm.internal.Lambda

object SubtitleMainActivityEmptyUploadEnd : Lambda<Unit>(1), (PublishUploadMgr.ExportData?) -> Unit {

  override fun invoke(exportData: PublishUploadMgr.ExportData?) {
  }
}
