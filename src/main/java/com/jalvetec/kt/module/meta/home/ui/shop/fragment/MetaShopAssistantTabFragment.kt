/*
 * Variant of the MetaShopManTabFragment tab that keeps the parent's setup, then paints its root
 * with the bg_white_10dp drawable and holds its own search-material view model.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.os.Bundle

import androidx.fragment.app.viewModels

import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopManSearchMaterialViewModel

class MetaShopAssistantTabFragment: MetaShopManTabFragment() {

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        layout.root.setBackgroundResource(R.drawable.bg_white_10dp)
    }

    companion object{
        /**
         * Values travel in the arguments Bundle rather than constructor parameters, so they
         * survive the system recreating the fragment.
         */
        fun newInstance(category: Category, categoryName: String) : MetaShopAssistantTabFragment {
            val bundle = Bundle()
            bundle.putSerializable("category", category)
            bundle.putString("categoryName", categoryName)
            return MetaShopAssistantTabFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * viewModels() scopes this model to this fragment, so each tab gets its own instance.
     */
    override val vmMetaMaterial: MetaShopManSearchMaterialViewModel by viewModels()

}
