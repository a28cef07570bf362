/*
 * Serializable course category whose type field takes one of the companion's codes.
 */
package com.jalvetec.kt.module.entity.local.creative

import java.io.Serializable

data class CollegeCategory(
        val id: Int,
        val name: String,
        val pid: Int,
        val power: Int,
        val ENname: String,
        val iconUrl: String,
        val type: Int = TYPE_ONLINE_CURSOR
) : Serializable {
    /**
     * Type codes; a CollegeCategory built without a type gets TYPE_ONLINE_CURSOR, which is 1001.
     */
    companion object {
        const val TYPE_RECOMMEND = 0//推荐
        const val TYPE_ONLINE_CURSOR = 1001//在线课程
        const val TYPE_OFFLINE_CURSOR = 1002//线下课程
        const val TYPE_GUIDE = 1003//课程导览
    }
}
