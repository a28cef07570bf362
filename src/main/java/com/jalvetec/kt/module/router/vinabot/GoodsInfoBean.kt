/*
 * Carries a nullable token; PayCallback.onPaySuccess receives a list of these.
 */
package com.jalvetec.kt.module.router.vinabot

data class GoodsInfoBean(
    val token: String?
)
