/*
 * Holds the route path of the anim home screen under its host.
 */
package com.jalvetec.kt.module.router.anim_home

object AnimHomeConstants {
    private const val HOST = "/animHome"
    const val ANIM_HOME = "${HOST}/home"

}
