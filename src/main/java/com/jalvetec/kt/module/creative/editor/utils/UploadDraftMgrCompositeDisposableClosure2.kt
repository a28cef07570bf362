package com.jalvetec.kt.module.creative.editor.utils

import io.reactivex.disposables.CompositeDisposable

/**
 * Factory giving a fresh, empty CompositeDisposable on every call.
 */
object UploadDraftMgrCompositeDisposableClosure2 : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
