package com.jalvetec.standard.ui.modelling

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ModellingActivityUploadIconDisposableClosure1x1(private val action: ModellingActivityUploadIconClosure) : Consumer<Disposable> {
    /**
     * The loading dialog opens on subscribe, before any upload work starts.
     */
    override fun accept(disposable: Disposable) {
        action.activity.showLoadingDialog(null, false)
    }

}
