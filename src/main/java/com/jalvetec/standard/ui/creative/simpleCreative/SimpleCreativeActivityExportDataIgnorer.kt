/*
 * Acts as an export-data callback whose invoke accepts a PublishUploadMgr.ExportData and discards
 * it without any effect.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.standard.ui.creative.PublishUploadMgr

internal object SimpleCreativeActivityExportDataIgnorer : (PublishUploadMgr.ExportData) -> Unit {
  override fun invoke(data: PublishUploadMgr.ExportData) {
 }
}
