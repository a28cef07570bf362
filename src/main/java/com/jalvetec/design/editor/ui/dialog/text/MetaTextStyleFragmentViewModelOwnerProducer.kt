/*
 * Returns the same fragment on every call, to serve as a lazily supplied ViewModel owner.
 */
package com.jalvetec.design.editor.ui.dialog.text

import androidx.fragment.app.Fragment

class MetaTextStyleFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
