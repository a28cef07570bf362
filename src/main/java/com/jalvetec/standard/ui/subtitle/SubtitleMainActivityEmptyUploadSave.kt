/*
 * Shared no-op that accepts a non-null PublishUploadMgr.ExportData and ignores it.
 */
package com.jalvetec.standard.ui.subtitle

import com.jalvetec.kt.module.creative.editor.utils.PublishUploadMgr
import kotlin.jvm.internal.Lambda

object SubtitleMainActivityEmptyUploadSave : Lambda<Unit>(1), (PublishUploadMgr.ExportData) -> Unit {

  override fun invoke(data: PublishUploadMgr.ExportData) {
  }
}
