/*
 * Holds one user's account record, with most fields defaulted to zero, null or empty, and turns
 * its numeric codes into membership categories and capability flags. The codes used are
 * levelNewType, type, levelType, chartletLevel and a few related fields. getBusinessType combines
 * levelNewType with isVipDigital, while getKtBusinessType maps levelNewType on its own. The Safe
 * getters turn null durations and coins into zero. No call order is needed, but the mutable fields
 * such as phone, nickname and headImgUrl change what isBindPhone and toUserInfo return.
 */
package com.jalvetec.kt.module.entity.http.user

/**
 * Every construction must supply the parameters without defaults, for example appNewVipTime,
 * loginType, lifetimeVip, transformRemains, address, cutoutTimes, levelName and eduEmail.
 */
data class UserEntity(
    val id: Long = 0,
    val acc: String? = null,
    val state: Int = 0,
    val regType: Int = 0,
    val mailValidate: Int = 0,
    var phone: String? = null,
    val type: Int = 0,
    val regSource: Int = 0,
    val yourType: Int = 0,
    var nickname: String? = null,
    var headImgUrl: String? = null,
    var sex: Int = 0,
    val levelType: Int = 0,
    val appStartDay: Long = 0,
    val appEndDay: Long = 0,
    val appNonWatermark: Int = 0,
    val continuous: Int = 0,
    val saveVideo: Int = 0,
    val appNewVipTime: Long,
    val isFirstLogin: Boolean = false,
    val loginType: String,
    val lifetimeVip: Int ,
    var birth: String? = "",
    var professionName: String? = "",
    var videoUsageName: MutableList<SelectorBean>? = null,


    var wechatId: Int? = null,
    var qqId: Int? = null,
    var weiboId: Int? = null,
    val notPwd: Int = 0,
    val transformRemains: Int,
    val nonWatermarkRemain: Int = 0,
    val videoLevel: Int = 0,
    val videoStartDay: Long = 0,
    val videoEndDay: Long = 0,
    val soomVideoRecording: Int = 300,
    val isEdu: Int = 0,
    val isTmp: Int = 0,
    var msg: String? = null,
    val appLevel: Int = 0,
    val userClass: Long = 0,
    var mailAddr: String? = null,
    val regtime: Long = 0,
    val money: String? = null,
    val age: Int = 0,
    val userType: Int = 0,
    var sign: String? = null,
    val qqUserInfo: String? = null,
    val weiboUserInfo: String? = null,
    val wechatUserInfo: String? = null,
    val profession: String? = null,
    val proDetailId: Int = 0,
    val payForMusic: Int = 0,
    val payForFont: Int = 0,
    val individuationShare: Int = 0,
    val transferAnimation: Int = 0,
    val nonWatermark: Int = 0,
    val nonTrailer: Int = 0,
    val iosProductId: String? = null,
    val payForMaterial: Int = 0,
    val payForTemplate: Int = 0,
    val transformRemain: String? = null,
    val vipApplyState: Int = 0,
    val applyVip: Int = 0,
    val designerApplyState: Int = 0,
    val withdrawalApplyState: Int = 0,

    val address: Any,
    val cutoutMsg: String = "",
    val cutoutTimes: Int,
    val endDay: Int,
    val guidance: String,
    val isShow: Int,
    val kdxfRemain: Int,
    val laiivaEndDay: Int,
    val laiivaLevel: Int,
    val laiivaStartDay: Int,
    val laiivaVip: Int,
    val newId: Long,
    val level: Int,
    val levelName: String,
    val aiLevelName: String?,
    val pro: Any,
    val resolution: Int,
    val startDay: Int,
    val tmpLevel: Int,
    val username: Any,
    val eduEmail: String,
    val isCommercial: Int = 0,
    val register: Boolean = false,
    val levelNewType: Int? = 0,
    val dpSpaceLimit: Int? = 0,
    var appExportBroTimes: Int? = 0,
    val createChartlet: Int? = 0,
    val chartletLevel: Int? = null,
    val chartletLevelName: String? = null,
    val chartletStartDay: Long? = null,
    val chartletEndDay: Long? = null,
    val appBroadcastDuration: Long? = null,

    val isChartletCompanyLevel: Int? = null,
    val photoDuration: Long? = null,
    val aiLevel: Int? = null,
    val aiPoints: Int? = null,
    val aiStartDay: Long? = null,
    val aiEndDay: Long? = null,
) {
    // Kept private and read only through getCoin, which reports 0 while it is null.
    private var coin: Float? = null

    // A levelNewType of 2 picks the PRO family and 9 picks the MIX family, and the PLUS variant
    // applies when chartletLevel is above zero. For example, levelNewType 9 with chartletLevel 1
    // gives MIX_PLUS, and with chartletLevel null gives MIX. Any other code, including null, gives
    // null.
    fun getBusinessType(): BusinessType? {
        if (levelNewType == 2) {
            return if (isVipDigital()) BusinessType.PRO_PLUS else BusinessType.PRO
        } else if (levelNewType == 9) {
            return if (isVipDigital()) BusinessType.MIX_PLUS else BusinessType.MIX
        }
        return null
    }

    // This uses a different mapping from getBusinessType: levelNewType 2 means PLUS here but the
    // PRO family there. A user with code 2 can therefore get both BusinessType.PRO and
    // KtBusinessType.PLUS.
    fun getKtBusinessType(): KtBusinessType? {
        return when (levelNewType) {
            2 -> KtBusinessType.PLUS
            3 -> KtBusinessType.PRO
            4 -> KtBusinessType.PRO_MAX
            else -> null
        }
    }

    // getCoin already falls back to 0F, so getCoinSafe only narrows the result to a non-null type.
    fun getCoin(): Float? = coin ?: 0F
    fun getCoinSafe(): Float = getCoin() ?: 0F
    fun getBroadcastDurationSafe(): Long = appBroadcastDuration ?: 0L
    fun getTalkPhotoDurationSafe(): Long = photoDuration ?: 0L

    enum class BusinessType {
        PRO,
        MIX,
        PRO_PLUS,
        MIX_PLUS
    }

    enum class KtBusinessType {
        PLUS,
        PRO,
        PRO_MAX
    }

    // A user counts as a new VIP user only while appNewVipTime is exactly 0.
    fun isVIPNewUser() = appNewVipTime == 0L

    // The id shown to users is the real id multiplied by 11
    fun getVisibleId() = "${id * 11}"

    // This is true when levelType is nonzero, negative values included, or when appLevel is
    // positive. isBusinessVip checks only levelType > 0, so a levelType of -1 counts as VIP here
    // but not as business VIP.
    fun isVIP() = levelType != 0 || appLevel > 0
    fun isAiVip(): Boolean {
        return aiLevel != null && aiLevel > 0
    }
    fun isBusinessVip(): Boolean = levelType > 0

    fun isLifetimeVIP() = lifetimeVip == 1

    // Types 2 and 3 are also covered by isExtArtist, isJalvetecArtist and isMetaArtist, so those are
    // subsets of this set.
    fun isArtist(): Boolean =
        type == 0 || type == 2 || type == 3 || type == 4 || type == 6 || type == 10

    fun isJalvetecArtist(): Boolean = type == 3
    fun isExtArtist(): Boolean = type == 2
    fun isMetaArtist(): Boolean = type == 2 || type == 3

    // Only levelNewType 10 or 11 counts, and null gives false.
    fun isMetaVIP(): Boolean {
        return levelNewType == 10 || levelNewType == 11
    }

    fun canCreateMetaChartlet(): Boolean {
        return createChartlet != null && createChartlet >= 1
    }

    // The id is passed as its plain decimal string, not the scaled value from getVisibleId.
    fun toUserInfo(): UserInfo {
        return UserInfo(id.toString(), headImgUrl, nickname)
    }

    // A null chartletLevel returns false early through the elvis return, and otherwise any level
    // above 0 counts.
    fun isVipDigital(): Boolean {
        return (chartletLevel ?: return false) > 0
    }

    fun isVipEdu(): Boolean {
        return laiivaVip == 2
    }

    fun isVIPCompanyAI(): Boolean = isChartletCompanyLevel != null && isChartletCompanyLevel == 1

    // A phone counts as bound only when it has more than 6 characters. A 7-character string
    // passes, while null or 6 characters fail.
    fun isBindPhone() = (phone?.length ?: 0) > 6

    // Only levelNewType 7 counts, and null gives false.
    fun isVipPersonMajor(): Boolean {
        return levelNewType != null && levelNewType == 7
    }
}
