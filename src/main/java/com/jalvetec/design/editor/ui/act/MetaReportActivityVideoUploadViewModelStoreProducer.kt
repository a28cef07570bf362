/*
 * Every call returns the given activity's viewModelStore, in the () -> ViewModelStore shape that a
 * lazy ViewModel delegate accepts.
 */
package com.jalvetec.design.editor.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Activity ViewModel store provider.
 */
class MetaReportActivityVideoUploadViewModelStoreProducer(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
