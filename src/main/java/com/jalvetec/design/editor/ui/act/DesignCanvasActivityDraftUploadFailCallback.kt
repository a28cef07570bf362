/*
 * Handles a draft sync result as a stateless singleton function: it only checks the result's
 * isExceed flag and returns Unit.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.common.bean.SyncTemplateBean
import com.jalvetec.laihuacommon.mode.BaseResultData

internal object DesignCanvasActivityDraftUploadFailCallback : Function1<BaseResultData<SyncTemplateBean>, Unit> {
    override fun invoke(result: BaseResultData<SyncTemplateBean>) {
        if (result.isExceed()) {
        }
    }
}
