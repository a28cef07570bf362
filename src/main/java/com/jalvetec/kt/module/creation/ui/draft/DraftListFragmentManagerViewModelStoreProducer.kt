/*
 * Returns the ViewModelStore of the owner produced on each call; that owner must be a
 * ViewModelStoreOwner or the cast throws.
 */
package com.jalvetec.kt.module.creation.ui.draft

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DraftListFragmentManagerViewModelStoreProducer(
    private val ownerProducer: () -> Any
) : @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore

}
