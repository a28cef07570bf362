/*
 * Bundles one observer registration: its params, its optional poll condition and its updater,
 * whose request onDestroy cancels when the owner's entries are removed.
 */
package com.jalvetec.kt.module.meta.home.utils

import androidx.lifecycle.Observer
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.kt.module.router.meta.model.ModelPollCondition

class ObserverData(
    val condition: ModelPollCondition?,
    val modelParams: ModelParams,
    val observer: Observer<MetaModelList>,
    private val updater: ModelUpdaterImpl
) : Any() {

    fun onDestroy() {
        updater.dispose()
    }
}
