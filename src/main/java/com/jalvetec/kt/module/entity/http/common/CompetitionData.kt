/*
 * Holds one competition entry with vote and number counts, optional media and user info, and a
 * status code that three checks read.
 */
package com.jalvetec.kt.module.entity.http.common

data class CompetitionData (
    val id: String,
    val title: String?,
    val author: String?,
    val votes: Int,
    val number: Int,
    val ispass: Int,
    val workUrl: String?,
    val workThumbnailUrl: String?,
    val description: String?,
    val video: VideoCompetition?,
    val userInfo: UserInfoCompetition?
) {
    /**
     * Codes 1, 2 and 3 match at most one check each. Any other value, such as 0, makes all three
     * checks false.
     */
    fun isCompetition() = ispass == 1
    fun isReview() = ispass == 3
    fun isRefuse() = ispass == 2
}
