/*
 * Route path and a key name for the developer module; INFO resolves to "/kt_developer/dev_info".
 */
package com.jalvetec.kt.module.router.developer

object DeveloperConstants {

    object Path {
        const val INFO = "$HOST/dev_info"
    }

    const val KEY_HOME_TEMPLATE_LOAD_MAX = "homePageTemplateLoadMax"

    private const val HOST = "/kt_developer"

}
