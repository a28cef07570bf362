/*
 * Callback that saves a UserEntity from the server as the local account info, ignoring any
 * Exception the save throws.
 */
package com.jalvetec.standard.base

import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.dao.AccountMgr

/**
 * 更新服务端账户信息到本地
 */
internal object JalveTecApplicationReduceSaveGalleryCountClosure : (UserEntity) -> Unit {
    override fun invoke(it: UserEntity) {
        try {
            AccountMgr.saveAccountInfo(it)
        } catch (tr: Exception) {
            // 保存失败时忽略
        }
    }
}
