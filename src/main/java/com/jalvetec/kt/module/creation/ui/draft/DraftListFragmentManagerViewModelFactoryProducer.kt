/*
 * Chooses the ViewModelProvider.Factory for ViewModels, preferring the lazily produced owner's
 * default factory over the fragment's.
 */
package com.jalvetec.kt.module.creation.ui.draft

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DraftListFragmentManagerViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val thisViewModels: Fragment
) : @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")Function0<ViewModelProvider.Factory> {
    /**
     * The owner is fetched on each call; if it isn't a HasDefaultViewModelProviderFactory, the
     * safe cast yields null and thisViewModels' factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
}
