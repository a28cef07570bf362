/*
 * No-op start handler, usable wherever a () -> Unit is expected.
 */
package com.jalvetec.kt.module.creative.editor.utils

object UploadDraftMgrDefaultStartCallback : () -> Unit {

    override fun invoke() {}
}
