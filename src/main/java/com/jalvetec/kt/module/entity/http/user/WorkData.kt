/*
 * Carries one work item's server fields and turns its thumbnail, creation time and status codes
 * into derived values. The two creation-time fields merge into realCreateTime, which compareTo
 * uses to sort newest first. Integer codes map to the ExamineStatus and TransformStatus enums.
 */
package com.jalvetec.kt.module.entity.http.user

import androidx.annotation.Keep
import java.io.Serializable
import kotlin.math.max

@Keep
data class WorkData(
    val id: String?,
    var url: String,
    val description: String,
    var thumbnailUrl: String?,
    var title: String,
    val direction: Int = 1,
    val createTime: Long? = null,
    val created: Long? = null,
    val during: Float,
    val duration: Float,
    var screen: String?,
    val platform: Int = 2,
    @WorkStatus
    val isDraft: Boolean = false,
    val isVideoEdit: Boolean = false,
    val from: Int = 0,
    var collectTime: Long = 0,
    val videoType: Int = 0,
    val draft: DraftData?,
    var isBan:Boolean = false,
    val type:Int? = null,
    val fileKey: String? = null
) : Serializable, Comparable<WorkData> {

    @WorkDoneStatus
    var hasTransformed: Int? = null

    //null 未送审 0 通过 1 不通过 2 审批中 3 禁用
    private var isPass: Int? = null
    var mUserInfo: UserInfo? = null

    val realThumbnail: String
        get() {
            // Prefers screen over thumbnailUrl, treats null or blank as absent, and falls back to
            // an empty string when both are absent.
            return if (!screen.isNullOrBlank()) screen ?: "" else if (!thumbnailUrl.isNullOrBlank()) thumbnailUrl
                ?: "" else ""
        }

    fun isVideoWork(): Boolean{
        return true;
    }

    fun isPPTToVideo() = 6 == type

    val realCreateTime: Long
        get() {
            val create: Long = createTime ?: 0
            val bCreate: Long = created ?: 0
            // A missing time counts as 0, so a null createTime with created 5000 gives 5000.
            return max(create, bCreate).toLong()
        }

    /**
     * Sorts newest first; items with equal times compare equal and keep their relative
     * order in a stable sort.
     */
    override fun compareTo(other: WorkData): Int {
        if (this === other) return 0
        // The operands are reversed: with other at 5 and this at 9 the result is negative, so this
        // sorts first.
        return other.realCreateTime.compareTo(realCreateTime)
    }

    fun examineStatus(): ExamineStatus {
        // A null isPass, or any code outside 0 to 3, yields ABSENT.
        return when (isPass) {
            0 -> ExamineStatus.PASS
            1 -> ExamineStatus.UN_PASS
            2 -> ExamineStatus.EXAMINE_ING
            3 -> ExamineStatus.BAN
            else -> ExamineStatus.ABSENT
        }
    }

    /**
     * The positional arguments fill id through platform, and draft must be named because it has no
     * default.
     */
    constructor() : this("", "", "", "", "", 1, 0L, 0L, 0f, 0f,"", 0, draft = null)
    constructor(id:String) : this(id, "", "", "", "", 1, 0L, 0L, 0f, 0f,"", 0, draft = null)

    data class DraftData(
        val id: String,
        val title: String,
        val ppt: String?
    ) : Serializable

    val transformStatus: TransformStatus?
        get() = when (hasTransformed) {
            0 -> TransformStatus.ING
            1 -> TransformStatus.SUCCESS
            2 -> TransformStatus.FAIL
            else -> null
        }

    enum class TransformStatus {
        SUCCESS, FAIL, ING
    }

    enum class ExamineStatus { EXAMINE_ING, PASS, UN_PASS, BAN, ABSENT }
}
