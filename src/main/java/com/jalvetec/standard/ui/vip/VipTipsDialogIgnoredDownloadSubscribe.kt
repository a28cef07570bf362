/*
 * Receives a download's Disposable and ignores it, neither keeping nor disposing it.
 */
package com.jalvetec.standard.ui.vip

import io.reactivex.disposables.Disposable

internal object VipTipsDialogIgnoredDownloadSubscribe: Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {

    }
}
