/*
 * Being an object, every reference shares this one zero-argument callback instance.
 */
package com.jalvetec.standard.ui.creative

/**
 * No-op completion callback.
 */
object PublishUploadMgrDraftStartIgnorer : Function0<Unit> {
    override operator fun invoke() {
    }
}
