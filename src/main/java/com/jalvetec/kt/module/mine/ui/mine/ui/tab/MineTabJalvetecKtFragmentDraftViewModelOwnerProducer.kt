/*
 * Supplies the constructed fragment as the view-model owner, which scopes the draft view model to
 * that fragment.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import androidx.fragment.app.Fragment

class MineTabJalvetecKtFragmentDraftViewModelOwnerProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
