/*
 * Carries one nullable exchange URL string for a redemption configuration.
 */
package com.jalvetec.kt.module.entity.http.common

data class RedemptionConf(
        val exchangeUrl: String?
)
