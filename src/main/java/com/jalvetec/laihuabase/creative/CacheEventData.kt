/*
 * Event payload: a scene index plus an optional resource URL.
 */
package com.jalvetec.laihuabase.creative

data class CacheEventData(
    val sceneIndex: Int,
    val url: String?
)
