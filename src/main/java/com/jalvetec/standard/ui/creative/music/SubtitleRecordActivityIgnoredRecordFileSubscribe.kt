/*
 * An RxJava Consumer that ignores the Disposable passed to it when a subscription starts.
 */
package com.jalvetec.standard.ui.creative.music

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object SubtitleRecordActivityIgnoredRecordFileSubscribe : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {}
}
