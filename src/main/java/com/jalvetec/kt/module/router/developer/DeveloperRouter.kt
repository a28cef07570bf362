/*
 * Opens the developer info screen by navigating to its registered route path.
 */
package com.jalvetec.kt.module.router.developer

import com.jalvetec.kt.module.router.core.ARouterManager

object DeveloperRouter {

    fun startDevelopInfoActivity() {
        ARouterManager.navigation<Any>(DeveloperConstants.Path.INFO)
    }

}
