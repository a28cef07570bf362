/*
 * Serializable video entry whose path and cloud flag are fixed and whose volume can change.
 */
package com.jalvetec.laihuabase.render.util

import java.io.Serializable

data class VideoInfoModel(val path: String, val isFromCloud: Boolean, var volume: Float) : Serializable {
}
