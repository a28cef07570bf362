/*
 * Holds one video or draft entry as a serializable data class. Its mutable UI flags are declared
 * in the body, so they are left out of equals, hashCode and copy. Sorting uses createTime, newest
 * first. The integer fields isPass and hasTransformed become enums in examineStatus and
 * getTransformStatus, and unknown or null values give ABSENT or null.
 */
package com.jalvetec.kt.module.entity.http.user

import java.io.Serializable

data class VideoData(
    val id: String?, var url: String, val description: String, var thumbnailUrl: String,
    var title: String, val direction: Int = 1, val createTime: Long = 0, val during: Float,
    val duration: Float, var screen: String = "", val platform: Int = 2,
    val isDraft: Boolean = false, val isVideoEdit: Boolean = false, val from: Int = 0,
    var collectTime: Long = 0, val videoType: Int = 0,val draft:DraftData?, var isBan:Boolean = false) : Serializable, Comparable<VideoData> {

    /**
     * The no-argument constructor passes platform 0 instead of the primary default of 2, so
     * isFromWeb is false and getRealThumbnail returns thumbnailUrl.
     */
    constructor() : this("", "", "", "", "", 1, 0, 0f, 0f, "", 0, false, false, 0, 0, 0, null)

    constructor(id: String?) : this(id, "", "", "", "", 1, 0, 0f, 0f, "", 0, false, false, 0, 0, 0, null)

    private var isPass: Int? = null
    var isTransforming: Int? = null
    var hasTransformed: Int? = null
    var mIsCompetition = false
    var isNotChoice = false
    var mUserInfo: UserInfo? = null

    fun isFromWeb(): Boolean {
        return platform == 1
    }

    fun getRealThumbnail(): String {
        // Platform 1 entries use screen as their thumbnail, and every other platform uses
        // thumbnailUrl.
        return if (platform == 1) {
            screen
        } else thumbnailUrl
    }

    /**
     * Newer items sort first; equal createTime compares as 0.
     */
    override fun compareTo(other: VideoData) = when {
        this === other -> 0
        // For example, createTime 200 compared with 100 returns -1, so the item with 200 sorts
        // first.
        this.createTime < other.createTime -> 1
        this.createTime > other.createTime -> -1
        else -> 0
    }

    fun examineStatus(): ExamineStatus {
        // isPass values 0 to 3 map to PASS, UN_PASS, EXAMINE_ING and BAN, and null or any other
        // value gives ABSENT.
        return when (isPass) {
            0 -> {
                ExamineStatus.PASS
            }
            1 -> {
                ExamineStatus.UN_PASS
            }
            2 -> {
                ExamineStatus.EXAMINE_ING
            }
            3->{
                ExamineStatus.BAN
            }
            else -> {
                ExamineStatus.ABSENT
            }
        }
    }

    fun getTransformStatus(): TransformStatus? {
        // Only hasTransformed decides the result; isTransforming is not read, and null or any
        // unlisted value gives null.
        return when (hasTransformed) {
            0 -> {
                TransformStatus.ING
            }
            1 -> {
                TransformStatus.SUCCESS
            }
            2 -> {
                TransformStatus.FAIL
            }
            else -> {
                null
            }
        }
    }

    enum class ExamineStatus {
        EXAMINE_ING, PASS, UN_PASS,BAN, ABSENT
    }

    enum class TransformStatus {
        SUCCESS, FAIL, ING
    }

    data class DraftData(val id:String,val title:String,val ppt:String?):Serializable
}
