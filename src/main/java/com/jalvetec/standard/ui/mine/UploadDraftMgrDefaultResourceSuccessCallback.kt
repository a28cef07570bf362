package com.jalvetec.standard.ui.mine

// Default no-op callback for a successful resource upload
internal object UploadDraftMgrDefaultResourceSuccessCallback : (String) -> Unit {

    override fun invoke(it: String) {
    }
}
