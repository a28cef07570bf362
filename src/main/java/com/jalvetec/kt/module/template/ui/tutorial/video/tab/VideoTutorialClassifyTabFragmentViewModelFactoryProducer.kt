/*
 * Chooses the view model factory: the produced owner's default factory if it has one, otherwise
 * the fragment's default factory.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class VideoTutorialClassifyTabFragmentViewModelFactoryProducer(private val ownerProducer: () -> Any,private val fragment:Fragment):()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ownerProducer().let {
            val owner = it
            // The as? cast gives null for an owner with no default factory, so the elvis below
            // falls back to the fragment.
            val owner1 = owner as? HasDefaultViewModelProviderFactory
            owner1?.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory

    }
}
