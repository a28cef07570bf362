/*
 * Logs every path it checks, then accepts only regular files whose names end with "_temp".
 */
package com.jalvetec.kt.module.base.app

import com.jalvetec.xlog.JalvetecLogger
import java.io.File

internal object KtModuleAppTempFileFilter : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        JalvetecLogger.d("自动缓存清理${it.absolutePath}")
        return it.isFile && it.name.endsWith("_temp")
    }
}
