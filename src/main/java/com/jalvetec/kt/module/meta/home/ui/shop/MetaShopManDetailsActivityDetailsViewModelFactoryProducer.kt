/*
 * Supplies the activity's default view-model factory on each call, so view models are created the
 * activity's standard way.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MetaShopManDetailsActivityDetailsViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
