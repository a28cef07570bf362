/*
 * Chooses the CreationExtras for a ViewModel. It takes the producer's result when a producer is
 * given and returns non-null, and otherwise the activity's defaultViewModelCreationExtras.
 */
package com.jalvetec.design.editor.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Activity ViewModel extras fallback provider.
 */
class MetaReportActivityReportViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
