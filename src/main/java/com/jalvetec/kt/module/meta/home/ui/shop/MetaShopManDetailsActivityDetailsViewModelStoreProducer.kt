/*
 * Supplies the activity's own view-model store, so view models share the activity's scope and
 * lifetime.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MetaShopManDetailsActivityDetailsViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
