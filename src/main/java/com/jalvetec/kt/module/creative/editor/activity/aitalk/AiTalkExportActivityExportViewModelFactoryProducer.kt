/*
 * Returns the activity's default ViewModelProvider.Factory on each invocation, serving as a lazy
 * factory supplier.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AiTalkExportActivityExportViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
