/*
 * Reads the stored account once the screen is visible and hands its avatar URL and nickname to the
 * view.
 */
package com.jalvetec.business.mine

import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.laihuabase.mvp.BasePresenter

class MinePresenter(private val iView: MineContract.IView) : BasePresenter() {
    fun tryGetUserInfo(visibleToUser: Boolean) {
        if (!visibleToUser) return
        val userInfo = AccountMgr.getAccountInfo()
        if (userInfo != null) {
            showLoginInfo(userInfo)
        }
    }

    private fun showLoginInfo(info: UserEntity) {
        // A null URL becomes an empty string, but a null nickname skips the name update.
        iView.showUserIcon(info.headImgUrl.orEmpty())
        info.nickname?.let { iView.showUserName(it) }
    }
}
