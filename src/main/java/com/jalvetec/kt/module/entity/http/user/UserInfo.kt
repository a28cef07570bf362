/*
 * Minimal mutable user identity, Serializable, with every field defaulting to an empty string.
 */
package com.jalvetec.kt.module.entity.http.user

import java.io.Serializable

data class UserInfo(
    var userId:String? = "",
    var headImgUrl:String? = "", //头像
    var nickname:String? = ""   //昵称
):Serializable
