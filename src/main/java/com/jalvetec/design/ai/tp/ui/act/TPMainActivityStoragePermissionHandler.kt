/*
 * Opens the picture picker when storage permission is granted; otherwise shows a short toast.
 */
package com.jalvetec.design.ai.tp.ui.act

import com.jalvetec.framework.utils.toastS

internal class TPMainActivityStoragePermissionHandler(private val activity: TPMainActivity) : (Boolean) -> Unit {
	override fun invoke(granted: Boolean) {
		if (granted) {
			activity.goPictureSelect()
		} else {
			toastS("需要存储权限用来读取相册")
		}
	}
}
