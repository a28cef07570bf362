/*
 * Each invocation returns the fragment that PPTRouter.newAIPPTFragment builds.
 */
package com.jalvetec.kt.module.home.ui.main

import androidx.fragment.app.Fragment

import com.jalvetec.kt.module.router.ppt.PPTRouter

object MainActivityAiPPTFragmentCreator : () -> Fragment {
    override fun invoke() = PPTRouter.newAIPPTFragment()
}
