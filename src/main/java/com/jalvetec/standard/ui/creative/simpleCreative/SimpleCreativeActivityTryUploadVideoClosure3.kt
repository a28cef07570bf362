package com.jalvetec.standard.ui.creative.simpleCreative

import com.jalvetec.standard.ui.creative.PublishUploadMgr

/**
 * Callback that accepts export data and does nothing with it.
 */
internal object SimpleCreativeActivityTryUploadVideoClosure3 : (PublishUploadMgr.ExportData) -> Unit {
  override fun invoke(data: PublishUploadMgr.ExportData) {
 }
}
