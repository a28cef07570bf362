/*
 * Supplies the fragment itself as the ViewModel owner, returning the same instance on every call.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import androidx.fragment.app.Fragment

class MetaShopManTabFragmentMaterialViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
