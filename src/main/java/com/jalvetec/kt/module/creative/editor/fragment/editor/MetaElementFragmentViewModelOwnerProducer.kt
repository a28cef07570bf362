/*
 * Returns the fragment it was built with, serving as the ViewModel owner supplier.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import androidx.fragment.app.Fragment

class MetaElementFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
