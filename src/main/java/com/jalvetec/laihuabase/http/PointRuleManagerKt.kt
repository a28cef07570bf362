/*
 * Converts a PointRuleBean into a string-keyed map whose keys match the property names. The values
 * are the Int point counts and the chatUnit string.
 */
@file:JvmName("PointRuleManagerKt")

package com.jalvetec.laihuabase.http

import com.jalvetec.laihuabase.model.PointRuleBean

fun PointRuleBean.toMap(): Map<String, Any> {
    return mapOf<String, Any>(
        "chatRoleCreation" to chatRoleCreation,
        "voiceClone" to voiceClone,
        "photoToVideo" to photoToVideo,
        "qimentianji" to qimentianji,
        "generateVideo" to generateVideo,
        "generateImages" to generateImages,
        "chat" to chat,
        "chatUnit" to chatUnit
    )
}
