/*
 * Creates a fresh, empty CompositeDisposable on every invocation rather than a shared instance.
 */
package com.jalvetec.kt.module.creative.editor.utils

import io.reactivex.disposables.CompositeDisposable

object UploadDraftMgrDisposablesFactory : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
