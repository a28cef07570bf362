/*
 * Looks up the basic module service by route and casts it to BasicService.
 */
package com.jalvetec.kt.module.router.basic

import com.jalvetec.kt.module.router.core.ARouterManager

object BasicRouter {
    /**
     * Renames the getter so that Java sees service(), which avoids a clash with getService(). Each
     * read of the property does a fresh lookup.
     */
    @get:JvmName("service")
    val service get() = getService()

    fun getService() = ARouterManager.navigation(BasicConstants.SERVICE) as BasicService
}
