/*
 * Does nothing with the Completable it receives, so invoking it has no effect.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import io.reactivex.Completable

internal object AiTalkExportViewModelRequestVideoExportClosure1x6 : Function1<Completable, Unit> {
    override fun invoke(completable: Completable) {
    }
}
