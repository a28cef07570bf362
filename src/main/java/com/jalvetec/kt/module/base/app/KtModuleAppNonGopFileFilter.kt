/*
 * Accepts regular files except ".gop" ones; "a.mp4" passes, while "a.gop" and directories fail.
 */
package com.jalvetec.kt.module.base.app

import java.io.File

internal object KtModuleAppNonGopFileFilter : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        return it.isFile && it.extension != "gop"
    }
}
