/*
 * Supplies the CreationExtras used when a view model is created, preferring the caller's producer
 * and otherwise the activity's default extras.
 */
package com.jalvetec.design.editor.ui.act

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class MetaReportActivityExportViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Copied into a local so that the null check smart-casts the nullable function property.
        val extrasProducer = extrasProducer
        // A producer that returns null still falls back to the activity's default extras.
        return if (extrasProducer != null) {
            extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
