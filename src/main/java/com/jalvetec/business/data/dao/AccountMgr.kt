/*
 * Stores the signed-in account as one Gson JSON string in SPUtils under a fixed key. Each read
 * parses that string again, so getUserInfo and isBindPhone reflect the latest saveAccountInfo
 * call.
 */
package com.jalvetec.business.data.dao

import com.google.gson.Gson
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.UserInfo
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools

class AccountMgr {
    companion object {
        private const val ACCOUNT_KEY = "AccountMgr"
        private val mGson = Gson()

        /**
         * If parsing throws, the exception is printed and swallowed, and null is returned.
         */
        fun getAccountInfo(): UserEntity? {
            return try {
                mGson.fromJson(SPUtils.getString(ACCOUNT_KEY),
                    UserEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun saveAccountInfo(entity: UserEntity) {
            SPUtils.putString(ACCOUNT_KEY, mGson.toJson(entity))
        }

        /**
         * Always returns an object. With no stored account, its fields keep the UserInfo defaults.
         */
        fun getUserInfo(): UserInfo {
            val userInfo = UserInfo()
            getAccountInfo()?.let {
                userInfo.headImgUrl = it.headImgUrl
                userInfo.nickname = it.nickname
            }
            return userInfo
        }

        // 手机号为11位时视为已绑定
        fun isBindPhone(): Boolean {
            // Gives false when there is no account or the phone is empty. Otherwise a 10-character
            // phone gives false and an 11-character one gives true.
            getAccountInfo()?.let {
                if (!FormatValidationTools.isEmpty(it.phone)) {
                    it.phone?.let { phone -> return phone.length == 11 }
                } else return false
            } ?: let { return false }
            return false
        }
    }
}
