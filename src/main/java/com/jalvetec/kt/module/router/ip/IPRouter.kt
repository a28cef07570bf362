/*
 * Wraps ARouterManager calls for the IP module: it opens the details page with an "id" extra and
 * fetches the module provider.
 */
package com.jalvetec.kt.module.router.ip

import com.jalvetec.kt.module.router.core.ARouterManager

object IPRouter {

    fun startIPDetails(id: String) {
        ARouterManager.navigation<Any>(IPConstants.Path.IP_DETAILS, *arrayOf("id" to id))
    }

    fun provider(): IPModuleProvider {
        return ARouterManager.provider(IPConstants.Path.IP_PROVIDER) as IPModuleProvider
    }
}
