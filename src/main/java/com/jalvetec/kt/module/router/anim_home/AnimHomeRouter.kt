/*
 * Navigates to the anim home route with no extras and ignores the result.
 */
package com.jalvetec.kt.module.router.anim_home

import com.jalvetec.kt.module.router.core.ARouterManager

object AnimHomeRouter {
    fun startAnimHomeActivity() {
        ARouterManager.navigation<Any>(AnimHomeConstants.ANIM_HOME)
    }
}
