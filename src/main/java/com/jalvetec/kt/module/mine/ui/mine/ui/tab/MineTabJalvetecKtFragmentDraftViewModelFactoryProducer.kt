/*
 * Builds the view-model factory on demand from an owner producer, with the given fragment as the
 * fallback source of the default factory.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MineTabJalvetecKtFragmentDraftViewModelFactoryProducer(private val ownerProducer: () -> ViewModelStoreOwner, private val thisViewModels: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is looked up again on every call, so a producer that returns a different owner
        // changes which factory is chosen.
        val owner = ownerProducer()
        // Falls back to the fragment's own factory when the owner provides none
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
