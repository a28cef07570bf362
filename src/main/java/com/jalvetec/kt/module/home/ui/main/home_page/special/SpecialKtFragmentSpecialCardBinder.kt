/*
 * Binds a card by casting its item to SpecialBaseData and passing it to the root view's loadData;
 * position is unused.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialCardBinding

internal object SpecialKtFragmentSpecialCardBinder : Function3<KtHomeItemSpecialCardBinding, Int, Any, Unit> {
    override fun invoke(binding: KtHomeItemSpecialCardBinding, position: Int, data: Any) {
        binding.root.loadData(data as SpecialBaseData)
    }

}
