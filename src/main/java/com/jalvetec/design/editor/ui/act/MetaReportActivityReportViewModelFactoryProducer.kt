/*
 * Every call returns the given activity's default ViewModelProvider factory, for a lazy ViewModel
 * lookup that takes its factory from a function.
 */
package com.jalvetec.design.editor.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class MetaReportActivityReportViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
