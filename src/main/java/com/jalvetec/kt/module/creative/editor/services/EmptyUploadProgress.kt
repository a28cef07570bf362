/*
 * A no-op upload progress callback that discards every progress report.
 */
package com.jalvetec.kt.module.creative.editor.services

internal object EmptyUploadProgress : (Int, Long) -> Unit {
    override fun invoke(p1: Int, p2: Long) {
    }

}
