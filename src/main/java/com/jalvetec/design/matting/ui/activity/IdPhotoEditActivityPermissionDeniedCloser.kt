/*
 * Read-permission denial callback: finishes the edit activity and shows a denial toast.
 */
package com.jalvetec.design.matting.ui.activity

import com.jalvetec.framework.utils.toastS

class IdPhotoEditActivityPermissionDeniedCloser(private val activity: IdPhotoEditActivity) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        activity.finish()
        toastS("读取文件权限被拒绝")
    }
}
