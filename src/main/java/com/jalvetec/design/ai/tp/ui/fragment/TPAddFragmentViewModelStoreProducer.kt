/*
 * Returns the produced owner's ViewModelStore; the cast throws when that owner is null or not a
 * ViewModelStoreOwner.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TPAddFragmentViewModelStoreProducer(val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
