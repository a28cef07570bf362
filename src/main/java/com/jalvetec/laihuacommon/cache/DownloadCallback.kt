/*
 * Progress contract: item count and position, error text, and an all-succeeded flag.
 */
package com.jalvetec.laihuacommon.cache

interface DownloadCallback {
    fun onLoading(count: Int, current: Int)
    fun onError(error: String)
    fun onComplete(allSuccess: Boolean)
}
