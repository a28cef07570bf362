/*
 * Every call returns the given activity's defaultViewModelProviderFactory, in the () -> Factory
 * shape that a lazy ViewModel delegate accepts.
 */
package com.jalvetec.design.editor.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Activity ViewModel factory provider.
 */
class MetaReportActivityVideoUploadViewModelFactoryProducer(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
