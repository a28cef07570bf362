/*
 * Supplies the ViewModel factory: the produced owner's default factory when the owner provides
 * one, otherwise the fragment's own default factory.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class MetaShopManTabFragmentMaterialViewModelFactoryProducer(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // A null owner, or one without a default factory, also falls back to the fragment.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
