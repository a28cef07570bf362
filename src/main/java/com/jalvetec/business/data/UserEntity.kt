package com.jalvetec.business.data

import com.jalvetec.business.data.common.SelectorBean

/**
 * Most fields default to 0 or null, but loginType and lifetimeVip have no default,
 * so every construction and deserialization must supply them.
 */
data class UserEntity(val id: Long = 0,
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
                      val levelType: Int = 0,//免费用户 0 付费用户 != 0
                      val appStartDay: Int = 0,
                      val appEndDay: Long = 0,
                      val appNonWatermark: Int = 0,//vip免水印 0不可以 1 可以 免费用户等同于 vip
                      val continuous: Int = 0,
                      val saveVideo: Int = 0,//projectId 默认0  保存文件是0 1是文件夹
                      val appNewVipTime: Long = 0,//是否是 新的会员用户(之前过期的vip新开的vip用户)
                      val isFirstLogin: Boolean = false,//是否第一次登录
                      val loginType: String,
                      val lifetimeVip: Int,
                      //*************************生日**************************
                      var birth: String? = "",
                      //*************************职业**************************
                      var professionName: String? = "",
                      //*************************用途**************************
                      var videoUsageName: List<SelectorBean>? = null,
                      var wechatId: Int? = null,
                      var qqId: Int? = null,
                      var weiboId: Int? = null,
                      val notPwd: Int = 0//0 设置过密码,1 未设置过密码
) {
    // Only the value 1 is continuous; 0 and any other value are not.
    val isContinuous: Boolean
        get() = continuous == 1

    // Only an exact 0 counts as a new VIP user; any other value, including negative, does not.
    val isVIPNewUser: Boolean
        get() = appNewVipTime == 0L

    // The shown id is the stored id times 11, e.g. id 123 shows as "1353"; Long multiplication can
    // overflow for very large ids.
    val visibleId: String
        get() = (id * 11).toString()

    // Any nonzero levelType counts as VIP, not just 1.
    val isVIP: Boolean
        get() = levelType != 0

    val isLifetimeVIP: Boolean
        get() = lifetimeVip == 1

    // Type 0 is accepted alongside 2, 3 and 6, so an unset or default type also counts as an
    // artist.
    val isArtist: Boolean
        get() = type == 2 || type == 3 || type == 6 || type == 0 //2个人 3教育/机构  6自媒体人  0登陆忘密码 前传的type
}
