/*
 * Holds one role record with its actions, payment state and digital-human data, and derives flags
 * and values from it. Integer flag fields are read by comparing against fixed codes.
 * digitalHumanId is split on "-" into an id and an apparel part. The speakerInfo JSON is parsed
 * again on every call to parseSpeakerInfo, which the background, preview and type queries depend
 * on.
 */
package com.jalvetec.design.editor.common.bean

import com.google.gson.Gson
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean

data class RoleWithActionBean(
    val actions: ArrayList<Action>?,
    val createTime: Int? = null,
    val headImageUrl: String? = null,
    val id: String,
    var chartletType: Int? = null,
    val roleId: Int,
    val isPass: Int? = null,
    val isPrivate: Int? = null,
    val modelUrl: String? = null,
    val recommend: Int? = null,
    val sort: Int? = null,
    val species: Int? = null,
    val thumbnailUrl: String? = null,
    val videoCoverUrl: String? = null,
    val digitalHumanId: String? = "",
    val title: String? = null,
    val url: String? = null,
    val userId: Int? = null,
    var status: Int? = null,
    var ssState: Int,
    val version: Int? = null,
    val chartletCategory: chartletCategory? = null,
    val tt: TT? = null, //购买
    val payType: Int = 0,
    var price: String? = null,
    val payInfo: String? = null,
    val category: LabelCategory? = null,
    val isCustom: Int? = null, //数字人数据位
    val chartletId: String,
    var humanResolution: DigitalHumanResolution? = null, //数字人分辨率
    val isBroadcast: Int? = null, //是否是vip数字人
    var humanDetails: DigitalHumanInfoBean? = null,
    val speakerInfo: String? = null,
    val isActive: Int? = null

) {

    /**
     * True only when isActive is exactly 1; null counts as inactive.
     */
    fun isActiveFlag() = isActive != null && isActive == 1

    fun getDefaultActionUrl(): String? {
        // Uses the first action with actionType 1, else the first action. If that action's
        // actionUrl is null, it also falls back to the first action's url.
        return this.actions?.find { it.actionType == 1 }?.actionUrl ?: this.actions?.firstOrNull()?.actionUrl
    }

    fun getRealDigitalHumanId(): String? {
        // For example, "12-34" gives "12"; a value without "-" is returned whole.
        return this.digitalHumanId?.split("-")?.getOrNull(0)
    }

    fun getDigitalHumanApparelId(): String? {
        // "12-34" gives "34"; a value without "-" gives null.
        return this.digitalHumanId?.split("-")?.getOrNull(1)
    }

    fun getDigitalHumanRid(): String? {
        // Only custom entries expose chartletId as this id.
        return if (isCustomFlag()) this.chartletId else null
    }

    fun isModelBuild(): Boolean {
        return ssState >= 3
    }

    fun isFree(): Boolean {
        return payType == 0
    }

    fun isBought(): Boolean {
        // Needs tt to be present with a nonzero endTime.
        return tt?.let {
            it.endTime != 0L
        } ?: false
    }

    fun isMeRole(): Boolean {
        return isPrivate != null && isPrivate  == 0
    }

    /**
     * Falls back to 0 when tt is null.
     */
    fun getEndTime() = tt?.endTime ?: 0

    fun isWebPRole() = chartletType != null && chartletType == 2
    fun isDigitalHuman() = chartletType != null && chartletType == 3
    fun isLottieRole() = chartletType != null && chartletType == 1

    fun isExpire(): Boolean {
        // Current time in seconds, so endTime is compared as epoch seconds. Roles that were never
        // bought never count as expired.
        val now = System.currentTimeMillis() / 1000
        return isBought() && getEndTime() < now
    }

    fun isCustomFlag(): Boolean {
        return isCustom != null && isCustom == 1
    }

    fun isVIP(): Boolean {
        // A null or non-positive isBroadcast means not VIP.
        return isBroadcast?.let {
            it > 0
        } ?: false
    }

    /**
     * 获取推荐动作
     */
    fun getRecommendUserRole(count: Int = 3): ArrayList<String> {
        val recommendActions = ArrayList<String>()
        // Blank urls are filtered out before take, so up to count usable urls are returned. Null
        // actions give an empty list.
        val validatedActions = actions?.filter { !it.appDataUrl.isNullOrBlank() }?.take(count) ?: return recommendActions
        validatedActions.forEach { action ->
            action.appDataUrl?.let {
                // Every ".apng" is replaced, so "a.apng" becomes "a.webp".
                recommendActions.add(it.replace(".apng", ".webp"))
            }
        }
        return recommendActions
    }

    fun canChangeBg(): Boolean {
        if (!isDigitalHuman()) return true
        // Only a digital human whose parsed info includes a background is blocked. A parse failure
        // still allows the change.
        return parseSpeakerInfo()?.isIncludeBg()?.not() ?: true
    }

    fun parseSpeakerInfo(): BaseMetaShopBean.SpeakerInfo? {
        // Any exception, such as malformed JSON, yields null instead of propagating.
        return kotlin.runCatching {
            Gson().fromJson(this.speakerInfo, BaseMetaShopBean.SpeakerInfo::class.java)
        }.getOrNull()
    }

    fun getDigitalHumanPreviewUrl(): String? {
        return parseSpeakerInfo()?.previewUrl
    }

    fun getHumanType(): DigitalHumanType {
        // An unknown type or a failed parse falls to the TENCENT default.
        return when (parseSpeakerInfo()?.digitalHumanType) {
            DigitalHumanType.MO_YIN.humanType -> {
                DigitalHumanType.MO_YIN
            }
            DigitalHumanType.TE_KAN.humanType -> {
                DigitalHumanType.TE_KAN
            }
            DigitalHumanType.TENCENT.humanType -> {
                DigitalHumanType.TENCENT
            }
            DigitalHumanType.JALVETEC.humanType -> {
                DigitalHumanType.JALVETEC
            }
            else -> DigitalHumanType.TENCENT
        }
    }

    fun getTrackTypeName(): String {
        // Every role that is not a digital human gets the same fixed label.
        return if (isDigitalHuman()) getHumanTypeName() else "星绘2D"
    }

    fun getHumanTypeName(): String {
        // No else branch, so adding a DigitalHumanType constant requires a new branch here.
        return when(getHumanType()) {
            DigitalHumanType.TENCENT -> "腾讯"
            DigitalHumanType.MO_YIN -> "奇妙元"
            DigitalHumanType.TE_KAN -> "特看"
            DigitalHumanType.JALVETEC -> "星绘"
        }
    }
}
