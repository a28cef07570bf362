/*
 * No-op success handler that takes a DraftUploadData and does nothing with it.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.draft.DraftUploadData

object UploadDraftMgrDefaultSucceedCallback : (DraftUploadData) -> Unit {

    override fun invoke(it: DraftUploadData) {}
}
