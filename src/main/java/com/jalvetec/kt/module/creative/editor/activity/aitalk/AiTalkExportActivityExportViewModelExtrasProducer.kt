/*
 * Supplies CreationExtras for a view model lookup: the passed producer's result when a producer is
 * given, otherwise the activity's default creation extras.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AiTalkExportActivityExportViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
