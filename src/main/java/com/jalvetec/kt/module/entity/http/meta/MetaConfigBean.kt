/*
 * Holds a config record of nullable ids, background URLs, an update time and a user id, with
 * refreshCache as its only mutable field.
 */
package com.jalvetec.kt.module.entity.http.meta

data class MetaConfigBean(
    val appActionId: String?,
    val appHomeBgId: String?,
    val appHomeBgUrl: String?,
    val appVirtualBgId: String?,
    val appVirtualBgUrl: String?,
    val chartletId: String?,
    val updateTime: Long?,
    val userId: Int?,
    val webActionId: String?,
    val webBgId: String?,
    var refreshCache:Boolean? = false
)
