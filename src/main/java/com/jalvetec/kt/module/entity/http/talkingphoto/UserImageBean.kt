/*
 * Holds one user image, where only isSelect can change after creation.
 */
package com.jalvetec.kt.module.entity.http.talkingphoto

data class UserImageBean(
    val id: String,
    val photoId: String,
    val url: String,
    val isPrivate: Int,

    //用于判断当前是否选中
    var isSelect: Boolean
) {
    /**
     * 是否由用户创建的
     */
    val isCreateByUser: Boolean get() = isPrivate != 1
}
