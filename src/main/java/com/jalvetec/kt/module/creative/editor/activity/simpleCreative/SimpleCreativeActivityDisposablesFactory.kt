/*
 * Supplies a fresh, empty RxJava CompositeDisposable on every call, never a shared instance.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import io.reactivex.disposables.CompositeDisposable

internal object SimpleCreativeActivityDisposablesFactory: () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
