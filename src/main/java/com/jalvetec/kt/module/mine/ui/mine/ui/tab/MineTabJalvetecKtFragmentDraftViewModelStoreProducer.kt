/*
 * Returns the view-model store of the owner from the supplied producer, looking that owner up
 * again on every call.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MineTabJalvetecKtFragmentDraftViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
