/*
 * Each invocation returns the fragment that DiscoveryRouter.newDiscoveryFragment builds, taking no
 * input.
 */
package com.jalvetec.kt.module.home.ui.main

import androidx.fragment.app.Fragment

import com.jalvetec.kt.module.router.discovery.DiscoveryRouter

object MainActivityDiscoveryFragmentCreator : () -> Fragment {
    override fun invoke() = DiscoveryRouter.newDiscoveryFragment()
}
