/*
 * Wraps one shared CombinationAccount in a singleton so callers read login and membership state
 * without touching the account service directly. Each getter reads the stored user entity again on
 * every access, so values follow the latest saved account. When no entity exists they fall back to
 * "", 0 or false. The result-based login route also broadcasts LOGIN_SUCCESS on LiveEventBus
 * before handing the result to the caller.
 */
package com.jalvetec.design.api.account.account

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.api.account.service.CombinationAccount
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuapublic.entity.CategoryIds

object AccountMgrV2 {

    private val IAccountInfo = CombinationAccount()

    fun hasLogin(): Boolean {
        return IAccountInfo.hasLogin()
    }

    /**
     * Gives an empty string when there is no user entity or it has no id.
     */
    val userId: String
        get() = IAccountInfo.getUserInfoBean()?.id?.toString() ?: ""

    val userIdLong: Long
        get() = IAccountInfo.getUserInfoBean()?.id ?: 0

    fun isVip(): Boolean = IAccountInfo.isVip()

    val vipType: VipType
        get() = IAccountInfo.vipType

    val isTmpVip: Boolean
        get() = IAccountInfo.isTmpVip

    /**
     * True only when the stored flag equals 1. Any other value, or no user, gives false.
     */
    val isCommercial: Boolean
        get() = IAccountInfo.getUserInfoBean()?.isCommercial == 1

    fun navigationLogin(
        act: FragmentActivity,
        source: String? = null,
        call: ((isResultOK: Boolean, data: Intent?) -> Unit)? = null
    ) {
        IAccountInfo.navigationLoginForResult(act, source){ isOK, data ->
            if(isOK){
                // The broadcast is sent only on an OK result and before the caller's callback
                // runs. A non-OK result posts nothing and still reaches the callback.
                LiveEventBus.get<Any>(LiveEventBusConfig.LOGIN_SUCCESS).post(null)
            }
            call?.invoke(isOK, data)
        }
    }

    fun navigationLoginWithOutResult(act: Activity){
        IAccountInfo.navigationLogin(act)
    }

    fun navigationGuestLogin(
        act: FragmentActivity,
        source: String? = null,
        filePath: String? = null,
        templateID: String? = null,
        categoryIds: CategoryIds? = null){
        IAccountInfo.navigationGuestLogin(act, source, filePath, templateID, categoryIds)
    }

    val cutoutMsg
        get() = IAccountInfo.getUserInfoBean()?.cutoutMsg ?: ""

    /**
     * True only when the stored field equals 3. A missing user gives false.
     */
    fun isBusinessVip() = IAccountInfo.getUserInfoBean()?.laiivaVip == 3

    fun getVipName() = IAccountInfo.vipName
}
