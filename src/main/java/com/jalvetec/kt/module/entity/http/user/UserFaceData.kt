/*
 * Describes one stored face image, with nullable id, still-image URL and GIF URL.
 */
package com.jalvetec.kt.module.entity.http.user

class UserFaceData(
    val id: String?,
    val url: String?,
    val gifUrl: String?,
    val createTime: Long,
    val fileType: Int
)
