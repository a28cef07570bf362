/*
 * Handles a relation request result. Success reloads the fragment's data with true; failure shows
 * an upload-failed toast and dismisses the loading dialog if one exists.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.mode.BaseResultData

class SubMetaChangeMineBgFragmentRelationResultObserver(private val fragment: SubMetaChangeMineBgFragment) : (BaseResultData<Any>) -> Unit {
    override fun invoke(result: BaseResultData<Any>) {
        if (result.isSuccess()) {
            fragment.requestData(true)
        } else {
            toastS("上传失败")
            fragment.showLoadingDialog?.dismiss()
        }
    }

}
