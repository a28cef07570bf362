/*
 * Adds each Disposable it receives to its UploadDraftMgr's compositeDisposable, where a later
 * clear() disposes it along with the rest.
 */
package com.jalvetec.kt.module.creative.editor.utils

import io.reactivex.disposables.Disposable

class UploadDraftMgrResourceDisposableTracker(private val uploadDraftMgr: UploadDraftMgr) :
    (Disposable) -> Unit {

    override fun invoke(it: Disposable) {
        uploadDraftMgr.compositeDisposable.add(it)
    }
}
