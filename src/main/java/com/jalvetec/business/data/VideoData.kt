/*
 * Describes one video as a Serializable, comparable record, so lists of videos can be sorted and
 * passed whole between components. Order comes from createTime, while the thumbnail to show and
 * the web flag both derive from platform.
 */
package com.jalvetec.business.data

import java.io.Serializable

data class VideoData constructor(
    val id: String?,
    var url: String,
    val description: String,
    var thumbnailUrl: String,
    var title: String,
    val direction: Int = 1,
    val createTime: Long = 0,
    val during: Int,
    var screen: String = "",
    val platform: Int = 2,
    val isDraft: Boolean = false,
    val isVideoEdit: Boolean = false,
    val from: Int = 0,
    var collectTime: Long = 0L,
    val videoType: Int = 0,
    val draft: DraftData?
) : Serializable, Comparable<VideoData> {

    var isNotChoice = false
    /**
     * Both secondary constructors pass platform 0 rather than the primary default 2, and a null
     * draft, so realThumbnail then reads thumbnailUrl.
     */
    constructor() : this("", "", "", "", "", 1, 0L, 0, "", 0, false, false, 0, 0L, 0, null)
    constructor(id: String?) : this(id, "", "", "", "", 1, 0L, 0, "", 0, false, false, 0, 0L, 0, null)

    // Newer items first
    override fun compareTo(other: VideoData): Int {
        if (this === other) return 0;
        // Equal createTime values compare as 0, so a stable sort keeps their existing order.
        return other.createTime.compareTo(createTime);
    }

    /**
     * Platform 1 takes screen; any other value, such as 0 or 2, takes thumbnailUrl.
     */
    val realThumbnail: String
        get() {
            return if (platform == 1) {
                screen
            } else {
                thumbnailUrl
            }
        }

    var mIsCompetition = false
    var mUserInfo: UserInfo? = null

    /**
     * Uses the same platform == 1 test as realThumbnail.
     */
    val isFromWeb: Boolean
        get() {
            return platform == 1
        }

    data class DraftData(val id: String, val title: String, val ppt: String?) : Serializable
}
