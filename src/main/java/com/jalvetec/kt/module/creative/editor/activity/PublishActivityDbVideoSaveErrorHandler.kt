/*
 * Handles a failed video save by showing a "save failed" toast and then disposing the subscription
 * in the shared reference, if one is set.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.toastS
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

internal class PublishActivityDbVideoSaveErrorHandler(private val disposable: AtomicReference<Disposable?>) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        toastS("保存失败")
        disposable.get()?.dispose()
    }
}
