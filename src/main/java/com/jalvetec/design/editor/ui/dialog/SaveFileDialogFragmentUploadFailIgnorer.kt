/*
 * Failure callback for uploadTemplate; it discards the result, so upload failures stay silent.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.common.bean.SyncTemplateBean
import com.jalvetec.laihuacommon.mode.BaseResultData

object SaveFileDialogFragmentUploadFailIgnorer : (BaseResultData<SyncTemplateBean>) -> Unit {
    override fun invoke(it: BaseResultData<SyncTemplateBean>) {}
}
