/*
 * Loads the model list for one fixed ModelParams through ModelApiManager, keeps at most one
 * request subscription at a time, and reports loading state to an optional listener.
 */
package com.jalvetec.kt.module.meta.home.utils

import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.kt.module.router.meta.model.ModelUpdater
import io.reactivex.disposables.Disposable

class ModelUpdaterImpl(private val params: ModelParams) : ModelUpdater {

    private var disposable: Disposable? = null

    private var onLoadingStatusChanged: ((isLoading: Boolean) -> Unit)? = null

    override fun update(
        onError: ((Throwable) -> Unit)?,
        onSuccess: ((models: MetaModelList) -> Unit)?
    ) {
        // Starting a new update cancels the previous request, so only the latest result reaches
        // onSuccess.
        dispose()
        disposable = ModelApiManager.requestModel(params)
            .schedule()
            .doOnSubscribe {
                onLoadingStatusChanged?.invoke(true)
            }
            .doFinally {
                onLoadingStatusChanged?.invoke(false)
            }
            .subscribe({
                onSuccess?.invoke(MetaModelList(it))
            }, {
                onError?.invoke(it)
            })
    }

    override fun setLoadingListener(onLoadingStatusChanged: (isLoading: Boolean) -> Unit) {
        this.onLoadingStatusChanged = onLoadingStatusChanged
    }

    fun dispose() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Cleared so that repeated dispose calls do nothing.
        disposable = null
    }
}
