/*
 * Always returns the fragment it was built with, to act as the UserInfo view model's owner.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import androidx.fragment.app.Fragment

class MineFragmentUserInfoViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
