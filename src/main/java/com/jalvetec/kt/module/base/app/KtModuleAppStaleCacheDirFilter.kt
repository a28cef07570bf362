/*
 * Selects directories last modified more than day days before time, both in milliseconds.
 */
package com.jalvetec.kt.module.base.app

import java.io.File

internal class KtModuleAppStaleCacheDirFilter(private val time: Long, private val day: Int) : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        // With day 3, a directory must be older than 259,200,000 ms.
        return it.isDirectory && it.name != "thumbnail" //缩略图文件夹不做清理
                && (time - it.lastModified() > 24 * 60 * 60 * 1000 * day)

    }
}
