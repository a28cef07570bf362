/*
 * A singleton function that accepts a DraftUploadData and ignores it.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.DraftUploadData

internal object UploadDraftMgrDefaultSucceedCallback : (DraftUploadData) -> Unit {

    override fun invoke(it: DraftUploadData) {
    }
}
