/*
 * Route and service paths for the magic picture module, both under "/kt_magic_picture".
 */
package com.jalvetec.kt.module.router.magic

object MagicConstants {

    private const val HOST = "/kt_magic_picture"

    object Path {
        const val AI_PHOTO = "$HOST/aiPhoto"
    }

    object Service {
        const val ASSETS = "$HOST/service/assets"
    }
}
