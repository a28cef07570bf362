/*
 * Integer platform codes; ALL stands for WEB and APP together.
 */
package com.jalvetec.kt.module.entity.constants

object DraftPlatform {
    const val ALL = 0
    const val WEB = 1
    const val APP = 2
}
