/*
 * Turns a third-party login result map into a request parameter map, where the platform name
 * decides which key becomes usid. It also copies ThirdLoginData into a UserEntity.
 */
package com.jalvetec.business.mine.account

import com.jalvetec.business.data.ThirdLoginData
import com.jalvetec.business.data.UserEntity
import com.jalvetec.framework.utils.LhStringUtils

class HandlerLoginParams {
    companion object {
        /**
         * name, gender and iconurl must be present in data, because !! throws NullPointerException
         * on a missing key.
         */
        fun getLoginParams(data: Map<String, String>, platrom: String): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            params["name"] = data["name"]!!
            params["gender"] = data["gender"]!!
            params["iconurl"] = data["iconurl"]!!
            params["platform"] = platrom
            // For wechat or qq, usid comes from openid and unionid goes through
            // LhStringUtils.getString. For any other platform usid comes from id, so a platform
            // like sina needs an id key.
            if (checkNeedUnionid(platrom)) {
                params["unionid"] = LhStringUtils.getString(data["unionid"])
                params["usid"] = data["openid"]!!
            } else {
                params["usid"] = data["id"]!!
            }
            return params
        }

        /**
         * The match ignores case: "WeChat" lowercases to "wechat" and returns true. An empty name
         * returns false before any lowercasing.
         */
        private fun checkNeedUnionid(platfrom: String): Boolean {
            return when {
                LhStringUtils.isEmpty(platfrom) -> false
                platfrom.lowercase() == "wechat" -> true
                else -> platfrom.lowercase() == "qq"
            }
        }

        /**
         * The literal zeros fill UserEntity fields that ThirdLoginData does not supply.
         */
        fun getUserEntity(it: ThirdLoginData) = UserEntity(
            it.id,
            it.acc,
            0,
            0,
            0,
            it.phone,
            it.type,
            0,
            0,
            it.nickname,
            it.headImgUrl,
            it.sex,
            it.levelType,
            it.appStartDay,
            it.appEndDay,
            it.nonWatermarkRemain,
            isFirstLogin = it.isFirstLogin,
            loginType = it.loginType,
            lifetimeVip = it.lifetimeVip
        )
    }
}
