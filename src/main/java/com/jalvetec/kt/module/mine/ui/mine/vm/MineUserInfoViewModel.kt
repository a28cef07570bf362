/*
 * Holds the account screen's state as LiveData: the user entity, a header info object and a list
 * of VIP cards. updateUserSession refreshes the session over the network and stores it in the
 * account manager. updateUserInfo then reads the account manager and publishes its values. Because
 * it only reads stored data, calling it from the updateUserSession callback publishes the
 * refreshed account. The header is published last, after the avatar URL is checked against the
 * server on an IO thread.
 */
package com.jalvetec.kt.module.mine.ui.mine.vm

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.ui.mine.MineVipCardInfo
import com.jalvetec.kt.module.mine.ui.mine.ui.bean.MineVipInfo
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.getRealUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineUserInfoViewModel : BaseViewModel() {

    val userEntity = MutableLiveData<UserEntity>()
    val userHeadInfo = MutableLiveData<UserInfo>()
    val userVipInfo = MutableLiveData<MineVipInfo>()
    val userVipListInfo = MutableLiveData<List<MineVipCardInfo>>()

    /**
     * The callback fires on both success and failure, so callers can always chain a UI refresh
     * after it.
     */
    fun updateUserSession(callback: () -> Unit) {
        RetrofitMgr
                .getJalvetecRetrofit()
                .create(JalveTecApi.MineApi::class.java)
                .flashSession()
                .schedule()
                .callBack({
                    AccountRouter.getAccountMgr().saveAccountInfo(it)
                    callback.invoke()
                }, {
                    it.printStackTrace()
                    // A 403 API error clears the stored account, so later isLogin and
                    // updateUserInfo calls see a logged-out state.
                    if (it is ApiException) {
                        if (it.errorCode == 403) {
                            AccountRouter.getAccountMgr().cleanAccountMgrInfo()
                        }
                    }
                    callback.invoke()
                })
    }

    fun updateUserInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            // The entity and the card list are published immediately. The header waits for the
            // avatar check below.
            val info = AccountRouter.getAccountMgr().run {
                val accountInfo = getAccountInfo()
                userEntity.value = accountInfo
                userVipListInfo.value = accountInfo.toMineVipListInfo()
                getAccountInfo()?.toUserInfo()
            }

            // Suspends while the IO check runs, then resumes on Main. userHeadInfo is set after
            // userEntity and userVipListInfo.
            val avatarUrl = refreshUserAvatar(info?.headImgUrl)
            userHeadInfo.value = info?.apply {
                headImgUrl = avatarUrl
            }
        }
    }

    // Yields an empty url when the avatar file is no longer available on the server.
    private suspend fun refreshUserAvatar(url: String?): String {
        // Worked cases: a non-empty url with an unsuccessful existence response gives Pair(true,
        // url), which takeIf rejects, so the result is "". A successful response returns url
        // unchanged. A null or empty url returns "". Any thrown exception also returns "".
        return withContext(Dispatchers.IO) {
            runCatching {
                val commonApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)
                val ret = if (!url.isNullOrEmpty()) {
                    val resp = commonApi.isFileExists(url.getRealUrl()).execute()
                    Pair(!resp.isSuccessful, url)
                } else Pair(false, url)

                return@runCatching ret.takeIf { !it.first }?.second ?: ""
            }.getOrNull() ?: ""
        }
    }

    fun isLogin(): Boolean {
        return AccountRouter.getAccountMgr().hasLogined()
    }

    /**
     * The flag makes the prompt one-shot. If the user is unbound, the flag is false and
     * singleCheck is true, this returns false and stores the flag. Every later call then returns
     * true.
     */
    fun isBindPhone(singleCheck: Boolean): Boolean {
        val hasCheck = SPUtils.getBoolean("mine_is_show_bind_phone", false)
        if (AccountRouter.getAccountMgr().isBindPhone() || hasCheck) {
            return true
        }
        if (singleCheck) {
            SPUtils.putBoolean("mine_is_show_bind_phone", true)
        }
        return false
    }

    /**
     * Lifetime VIPs get a localized label instead of a date. Otherwise appEndDay is read as
     * seconds and multiplied by 1000 to get milliseconds, and a null entity formats time 0.
     */
    private fun UserEntity?.getKtVipExpireDate() = if (this?.isLifetimeVIP() == true) {
        getS(com.jalvetec.kt.module.base.R.string.lief_time)
    } else {
        DateTools.formatTime((this?.appEndDay ?: 0L) * 1000L, "yyyy-MM-dd")
    }

    private fun UserEntity?.getDtVipExpireDate(): String {
        val expireDate = this?.chartletEndDay ?: 0L
        return DateTools.formatTime(expireDate * 1000L, "yyyy-MM-dd")
    }

    private fun UserEntity?.getAiVipExpireDate(): String {
        val expireDate = this?.aiEndDay ?: 0L
        return DateTools.formatTime(expireDate * 1000L, "yyyy-MM-dd")
    }

    /**
     * Only levelType values 2, 3 or 4 count. A null entity or a null levelType returns false.
     */
    private fun UserEntity?.isBusinessVip(): Boolean {
        val bizLevels = 2..4
        val levelType = this?.levelType
        return if (levelType != null) bizLevels.contains(levelType) else false
    }

    /**
     * Cards are added in a fixed order: AI, then digital, then personal. If none apply, or the
     * entity is null, one placeholder card with empty texts and the no-VIP background is returned
     * instead.
     */
    fun UserEntity?.toMineVipListInfo(): MutableList<MineVipCardInfo> {
        val result = mutableListOf<MineVipCardInfo>()
        this?.run {
            if (isAiVip()) {
                // Uses aiLevelName when it is valid, otherwise a default label. The anonymous
                // subclass overrides vipOpenName for this card only.
                val vipAi = object : MineVipCardInfo(
                        if (aiLevelName.isValid()) aiLevelName ?: "动画AI会员" else "动画AI会员",
                        isAiVip(),
                        "${getAiVipExpireDate()}到期",
                        R.drawable.kt_mine_vip_card_bg_ai
                ) {
                    override fun vipOpenName(): String = "已解锁动画AI会员权益"
                }
                result.add(vipAi)
            }

            if (isVipDigital()) {
                result.add(MineVipCardInfo(
                        "APP数字人会员",
                        isVipDigital(),
                        "${getDtVipExpireDate()}到期",
                        R.drawable.kt_mine_vip_card_bg_digital
                ))
            }

            // Lifetime members show the label alone. Others get the date with an expiry suffix.
            if (isVIP()) {
                result.add(MineVipCardInfo(
                        "APP动画个人会员",
                        isVIP(),
                        if (isLifetimeVIP())
                            getKtVipExpireDate()
                        else
                            "${getKtVipExpireDate()}到期",
                        R.drawable.kt_mine_vip_card_bg_kt
                ))
            }
        }
        if (result.isEmpty()) {
            result.add(MineVipCardInfo(
                    "",
                    false,
                    "",
                    R.drawable.kt_mine_vip_card_bg_no_vip
            ))
        }
        return result
    }

    /**
     * Builds a MineVipInfo from the entity. The expiry date always comes from the KT date. The
     * trial mark shows only when isTmp == 1, and the expiry tail is hidden for lifetime VIPs.
     */
    private inner class VipCardInfo(userEntity: UserEntity,
                                    levelName: String,
                                    description: String,
                                    @ColorRes expireDateColor: Int,
                                    @DrawableRes iconRes: Int,
                                    @DrawableRes bgRightRes: Int,
                                    @DrawableRes bgResLayer: Int): MineVipInfo(
            iconRes,
            levelName,
            description,
            0,
            expireDate = userEntity.getKtVipExpireDate(),
            expireDateColor = expireDateColor,
            showExpireDate = true,
            showExpireTrial = userEntity.isTmp == 1,
            showExpireTail = !userEntity.isLifetimeVIP(),
            bgRightRes = bgRightRes,
            bgResLayer = bgResLayer
    )
}
