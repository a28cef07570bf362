/*
 * Supplies the ViewModel factory: the owner's default factory when it has one, otherwise the given
 * fragment's default factory.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class TPAddFragmentViewModelFactoryProducer(val ownerProducer: () -> Any?, val thisViewModels: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // A null owner fails the type check and falls through to the fragment's factory.
        val factoryPromise = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }
        return factoryPromise ?: thisViewModels.defaultViewModelProviderFactory
    }
}
