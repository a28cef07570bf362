/*
 * Holds the point value for each feature plus the chatUnit label. Every field has a default, so an
 * empty instance can be built.
 */
package com.jalvetec.laihuabase.model

data class PointRuleBean(
    // 角色制作
    val chatRoleCreation: Int = 0,
    // 声音克隆
    val voiceClone: Int = 0,
    val photoToVideo: Int = 0,
    val qimentianji: Int = 0,
    val generateVideo: Int = 0,
    val generateImages: Int = 0,
    val chat: Int = 0,
    val chatUnit: String = "",
)
