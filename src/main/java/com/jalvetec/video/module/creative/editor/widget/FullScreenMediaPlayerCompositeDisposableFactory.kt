/*
 * Supplies a new, empty RxJava CompositeDisposable each time it is invoked.
 */
package com.jalvetec.video.module.creative.editor.widget

import io.reactivex.disposables.CompositeDisposable

internal object FullScreenMediaPlayerCompositeDisposableFactory : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
