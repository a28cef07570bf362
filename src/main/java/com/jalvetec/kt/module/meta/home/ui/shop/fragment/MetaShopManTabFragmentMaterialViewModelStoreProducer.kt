/*
 * Returns the ViewModelStore of whatever owner ownerProducer gives, asking for that owner again on
 * each call.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MetaShopManTabFragmentMaterialViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
