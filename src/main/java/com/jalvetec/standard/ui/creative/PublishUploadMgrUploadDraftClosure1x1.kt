package com.jalvetec.standard.ui.creative

/**
 * No-op completion callback.
 */
object PublishUploadMgrUploadDraftClosure1x1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
