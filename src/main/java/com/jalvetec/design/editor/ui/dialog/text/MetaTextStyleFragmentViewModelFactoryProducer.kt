/*
 * Produces a ViewModel factory on demand, resolving the owner again on each call and preferring
 * that owner's default factory.
 */
package com.jalvetec.design.editor.ui.dialog.text

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class MetaTextStyleFragmentViewModelFactoryProducer(private val ownerProducer: () -> Any, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        val factoryPromise =
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelProviderFactory
            else null
        // An owner without a default factory falls back to the fragment's own default factory.
        return factoryPromise ?: fragment.defaultViewModelProviderFactory
    }
}
