/*
 * Subscribe hook that shows the activity's loading dialog as soon as the head-image chain is
 * subscribed; the Disposable goes unused.
 */
package com.jalvetec.standard.ui.modelling

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ModellingActivityHeadImageLoadingShower(private val action: ModellingActivityHeadImageUpdater) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        action.activity.showLoadingDialog(null, false)
    }

}
