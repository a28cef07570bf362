/*
 * Supplies view-model creation extras, preferring an optional producer supplied by the caller.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MetaShopManDetailsActivityDetailsViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Uses the activity defaults when there is no producer or it returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
