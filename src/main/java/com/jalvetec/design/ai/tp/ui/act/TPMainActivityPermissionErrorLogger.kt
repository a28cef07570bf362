/*
 * Handles a permission request failure by printing the stack trace and logging its localized
 * message.
 */
package com.jalvetec.design.ai.tp.ui.act

import com.jalvetec.xlog.JalvetecLogger

internal object TPMainActivityPermissionErrorLogger : (Throwable) -> Unit {
	override fun invoke(e: Throwable) {
		e.printStackTrace();
		JalvetecLogger.i("无法获取权限" + e.localizedMessage)
	}
}
