/*
 * Holds the route path of the ad dialog, built under the adv host.
 */
package com.jalvetec.kt.module.router.adv

object AdvConstants {

    private const val HOST = "/adv"

    object Path {
        const val ADV_DIALOG = "$HOST/AdvDialog"
    }

}
