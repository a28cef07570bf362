/*
 * Serializable mutable holder of user id, head image URL and nickname, each defaulting to an empty
 * string, so a no-argument construction works.
 */
package com.jalvetec.business.data

import java.io.Serializable

data class UserInfo(
        var userId: String? = "",
        var headImgUrl: String? = "",
        var nickname: String? = ""

) : Serializable
