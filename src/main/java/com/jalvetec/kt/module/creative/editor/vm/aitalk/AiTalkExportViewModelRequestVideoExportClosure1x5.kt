/*
 * Calls listener.onStart each time it is invoked and ignores the Disposable it is given.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.aitalk.render.util.IAiTalkExportListener
import io.reactivex.disposables.Disposable

internal class AiTalkExportViewModelRequestVideoExportClosure1x5(private val listener: IAiTalkExportListener) :
    Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) {
        listener.onStart()
    }
}
