/*
 * Describes a serializable shop item whose payment and speaker details arrive as raw JSON strings.
 * The pay-state checks combine payType, whether payInfo is empty, and tt.endTime, read against
 * SimpleNTPUtils time, to decide whether the item may be used. Speaker and pay-plan details are
 * parsed with Gson on demand, and parse failures yield null. Equality and hashing compare the id,
 * pay, display, tt and chartletType fields, leaving out isCustom, isBroadcast and speakerInfo.
 */
package com.jalvetec.kt.module.entity.http.meta_shop

import android.util.Size
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.framework.utils.SimpleNTPUtils
import java.io.Serializable

open class BaseMetaShopBean(
    val id: String,
    val payInfo: String?,
    val payType: Int,
    val thumbnailUrl: String?,
    val title: String?,
    var tt: TT? = null,
    val videoUrl: String?,
    val videoCoverUrl: String?,
    val chartletType: Int?,
    val isCustom: Int? = null,
    val isBroadcast: Int? = null,
    private val speakerInfo: String? = null,
) :
    Serializable {

    companion object {
        const val CHARTLET_TYPE_LOTTIE = 1
        const val CHARTLET_TYPE_3D_META = 2
        const val CHARTLET_TYPE_2D_SUPPER_REAL = 3
        const val CHARTLET_TYPE_TALKING_PHOTO = 4
    }

    // Parsed from the raw JSON on every call; null when parsing fails
    fun getSpeakerInfo(): SpeakerInfo? {
        return try {
            Gson().fromJson(speakerInfo, SpeakerInfo::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Temporarily free means payType 0 with a non-empty payInfo; it and isFree never both hold,
     * since isFree needs payInfo empty or null.
     */
    fun isFreeTemporary(): Boolean {
        return payType == 0 && payInfo?.isNotEmpty() ?: false
    }

    fun isFree(): Boolean {
        return payType == 0 && payInfo?.isEmpty() ?: true
    }

    /**
     * A present tt whose endTime is 0 still counts as not bought.
     */
    fun isBought(): Boolean {
        return if (tt == null) {
            false
        } else {
            tt?.endTime != 0L
        }
    }

    /**
     * endTime is in seconds, so the milliseconds are divided by 1000; endTime 1000 at 1,000,500 ms
     * gives 1000 < 1000, so not yet expired.
     */
    fun isExpired(): Boolean {
        val curTimeMS = SimpleNTPUtils.currentTimeMillis()
        return isBought() && endTime < curTimeMS / 1000
    }

    /**
     * A paid item needs a positive payType and a non-empty payInfo; a null payInfo gives false.
     */
    fun isNeedCoin(): Boolean {
        return payType > 0 && payInfo?.isNotEmpty() ?: false
    }

    /**
     * Defaults to 0 without tt; isExpired checks isBought first, so that default is never compared
     * there.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val endTime: Long
        get() = tt?.endTime ?: 0

    fun isValidOnPayState(): Boolean {
        // && binds tighter than ||, so the last branch means bought and not expired together.
        return isFree() || isFreeTemporary() || isBought() && !isExpired()
    }

    fun isCustomItem(): Boolean {
        return isCustom == 1
    }

    fun isMetaVIP(): Boolean {
        // A missing isBroadcast means not VIP.
        val value = isBroadcast ?: return false
        return value > 0
    }

    /**
     * Matches hashCode field for field, so equal beans hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseMetaShopBean

        if (id != other.id) return false
        if (payInfo != other.payInfo) return false
        if (payType != other.payType) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (title != other.title) return false
        if (tt != other.tt) return false
        if (videoUrl != other.videoUrl) return false
        if (videoCoverUrl != other.videoCoverUrl) return false
        if (chartletType != other.chartletType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (payInfo?.hashCode() ?: 0)
        result = 31 * result + payType
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (tt?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (videoCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (chartletType ?: 0)
        return result
    }

    private var payInfoBean: List<PayInfo>? = null

    // The parsed list is not stored; payInfo is parsed on every call
    fun getPayInfoBean(): List<PayInfo>? {
        return payInfoBean ?: if (payInfo == null) {
            null
        } else {
            val type = object : TypeToken<List<PayInfo>>() {}.type
            // Malformed JSON is caught here and yields null.
            try {
                Gson().fromJson<List<PayInfo>>(payInfo, type)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * isExpired compares endTime in seconds.
     */
    data class TT(var endTime: Long) :
        Serializable

    data class PayInfo(
        val id: String, val number: String?, val days: String, val price: String,
        val originalPrice: String, val title: String
    ) {
        /**
         * Converts a count of seconds: "125" gives 2分钟5秒, "45" gives 45秒, "120" gives 2分钟, "0"
         * gives 无; a null or non-numeric number yields null.
         */
        fun getGiveTimeText(): String? {
            return try {
                number?.let {
                    val value = it.toInt()
                    if (value == 0) {
                        return "无"
                    }
                    if (value / 60 == 0) {
                        return String.format("%s秒", value % 60)
                    }
                    if (value % 60 == 0) {
                        return String.format("%s分钟", value / 60)
                    }
                    String.format("%s分钟%s秒", value / 60, value % 60)
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * digitalHumanType 数字人类型
     * previewUrl 视频预览地址
     * width 数字人宽
     * height 数字人高
     */
    data class SpeakerInfo(
        val bgUrl: String,
        val isBg: Int,
        val default_tone_id: String,
        val digitalHumanType: Int?,
        val previewUrl: String?,
        val width: Int?,
        val height: Int?
    ) {
        /**
         * Only isBg equal to 1 means the background is included.
         */
        fun isIncludeBg() = isBg == 1

        fun getResolution(): Size? {
            // If either dimension is missing, no size is returned.
            if (width == null || height == null) return null
            return Size(width, height)
        }
    }
}
