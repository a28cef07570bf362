/*
 * Picks a draft title by trying the stored draft title first, then a name built from the signed-in
 * account, then ValueOf.getTitle().
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.router.account.AccountRouter

fun generateDraftTitle(): String {
    // takeUnless turns an empty stored title into null, so "" also falls through to the account
    // step.
    var defTitle = SceneEntitySetMgr.draftTitle.takeUnless { it.isNullOrEmpty() }
    if(defTitle == null) {
        val accountInfo = AccountRouter.getAccountMgr().getAccountInfo()
        if(accountInfo != null) {
            // A null or empty nickname is replaced by a fixed word, so a signed-in user always
            // gets the name-based title.
            val nikeName = if(accountInfo.nickname.isNullOrEmpty()) "我" else accountInfo.nickname!!
            defTitle = nikeName + "的动画作品"
        }
    }
    if(defTitle == null) {
        defTitle = ValueOf.getTitle()
    }
    return defTitle
}
