/*
 * When permissions are denied, finishes the activity and shows a short toast. The denied list
 * itself is ignored.
 */
package com.jalvetec.design.matting.ui.aicrop

import com.jalvetec.framework.utils.toastS

internal class AiCropEditActivityPermissionDeniedCloser(
    private val activity: AiCropEditActivity
) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        activity.finish()
        toastS("读取文件权限被拒绝")
    }
}
