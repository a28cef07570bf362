/*
 * Describes a saved draft: assets, template bodies, visuals, timestamps kept as strings, the
 * platform, and a format version that defaults to 1.
 */
package com.jalvetec.video.module.entity.creative

import com.google.gson.Gson
import java.util.ArrayList

data class IllustrateDraftModel(
    val assets: ArrayList<Assets>,
    val bodys: ArrayList<IllustrateBody>,
    val visuals: ArrayList<IllustrateVisual>,
    val createTime: String,
    val updateTime: String,
    val productionPlatform: String,
    val version: Int = 1,
) {

    /**
     * Round-trips through Gson JSON, so the copy gets new lists and nested objects instead of the
     * shared references that copy() would keep.
     */
    fun deepCopy():IllustrateDraftModel{
        return Gson().let {
            it.fromJson(it.toJson(this),this.javaClass)
        }
    }
}
