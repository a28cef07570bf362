/*
 * Route of the basic module service provider.
 */
package com.jalvetec.kt.module.router.basic

object BasicConstants {
    private const val HOST = "/base/"

    const val SERVICE = "${HOST}/service"
}
