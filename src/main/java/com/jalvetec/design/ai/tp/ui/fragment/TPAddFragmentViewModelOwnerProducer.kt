/*
 * Owner producer that always returns the fragment it was built with.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import androidx.fragment.app.Fragment

class TPAddFragmentViewModelOwnerProducer(val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
