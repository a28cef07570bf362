/*
 * Chooses the factory for the ScanQR view model: the owner's default factory when the owner offers
 * one, otherwise the fragment's default.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MineFragmentScanQRViewModelFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner producer runs on each call, and the safe cast gives null for owners without a
        // default factory, which sends the lookup to the fragment.
        val ownerFactory = ownerProducer() as? HasDefaultViewModelProviderFactory
        return ownerFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
