/*
 * Share payload that identifies an offline activity by actId, which defaults to empty.
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

data class ShareOfflineData(
        val actId: String = ""
) : ShareData()
