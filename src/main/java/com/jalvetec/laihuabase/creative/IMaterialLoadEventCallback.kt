/*
 * Callback with empty default bodies, so implementers override only the events they need.
 */
package com.jalvetec.laihuabase.creative

interface IMaterialLoadEventCallback {
    fun onEvent(event: CacheEvent, data: CacheEventData) {}
    fun onProgress(progress: Int) {}
}
