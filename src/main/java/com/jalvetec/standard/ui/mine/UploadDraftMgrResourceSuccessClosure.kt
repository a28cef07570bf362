package com.jalvetec.standard.ui.mine

// Default no-op callback for a successful resource upload
internal object UploadDraftMgrResourceSuccessClosure : (String) -> Unit {

    override fun invoke(it: String) {
    }
}
