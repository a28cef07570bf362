/*
 * Reports a permission failure by printing its stack trace and logging its localized message at
 * info level.
 */
package com.jalvetec.imgselector

import com.jalvetec.xlog.JalvetecLogger

object ImageSelectActivityPermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        JalvetecLogger.i("无法获取权限${it.localizedMessage}")
    }
}
