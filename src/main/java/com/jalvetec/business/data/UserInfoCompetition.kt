/*
 * Immutable data class pairing a nullable nickname with a head image URL, compared field by field.
 */
package com.jalvetec.business.data

data class UserInfoCompetition(
        val nickname: String?,
        val headImgUrl: String?
)
