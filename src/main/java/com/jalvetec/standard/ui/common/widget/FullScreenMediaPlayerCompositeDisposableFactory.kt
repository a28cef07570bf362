/*
 * Returns a new, empty CompositeDisposable each time it is invoked.
 */
package com.jalvetec.standard.ui.common.widget

import io.reactivex.disposables.CompositeDisposable

internal object FullScreenMediaPlayerCompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
