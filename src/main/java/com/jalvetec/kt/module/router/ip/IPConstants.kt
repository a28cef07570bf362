/*
 * Route paths for the IP module, each built under the shared "/kt_ip" prefix.
 */
package com.jalvetec.kt.module.router.ip

/**
 * @desc: IP 一些常量定义
 */
object IPConstants {
    private const val HOST = "/kt_ip"

    object Path {
        const val IP_PROVIDER = "${HOST}/ip_provider"
        const val IP_DETAILS = "${HOST}/ip_details"
    }
}
