package com.jalvetec.kt.module.base.app

import java.io.File

internal object KtModuleAppInitCacheCleanerDClosure1x2x3 : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        // This matches plain files whose extension is not gop.
        return it.isFile && it.extension != "gop"
    }
}
