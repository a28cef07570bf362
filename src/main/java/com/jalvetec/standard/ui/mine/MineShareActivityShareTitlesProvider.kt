/*
 * Builds the five share titles, each a string resource formatted with the current account's
 * nickname.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.getS
import com.jalvetec.standard.R

object MineShareActivityShareTitlesProvider : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        // Without account info or a nickname, every title is formatted with an empty string.
        val name = AccountMgr.getAccountInfo()?.nickname?:""
        return arrayListOf(
            R.string.share_mine_share_des_1.getS(name),
            R.string.share_mine_share_des_2.getS(name),
            R.string.share_mine_share_des_3.getS(name),
            R.string.share_mine_share_des_4.getS(name),
            R.string.share_mine_share_des_5.getS(name),
        )
    }
}
