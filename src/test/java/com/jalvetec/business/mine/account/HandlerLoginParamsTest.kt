package com.jalvetec.business.mine.account

import com.google.gson.Gson
import com.jalvetec.business.data.ThirdLoginData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Third-party login of the login and register screens: the request names the user by openid and
 * unionid for WeChat and QQ, by id otherwise; the account that the screens save is built from the
 * server's answer.
 */
class HandlerLoginParamsTest {

    @Test
    fun wechatAndQqSendOpenidAndUnionidOtherPlatformsTheirId() {
        val profile = mapOf("name" to "n", "gender" to "m", "iconurl" to "u", "openid" to "o1", "unionid" to "n1", "id" to "i1")
        val wechat = HandlerLoginParams.getLoginParams(profile, "WeChat")
        assertEquals("o1", wechat["usid"])
        assertEquals("n1", wechat["unionid"])
        val weibo = HandlerLoginParams.getLoginParams(profile, "weibo")
        assertEquals("i1", weibo["usid"])
        assertFalse(weibo.containsKey("unionid"))
    }

    @Test
    fun theAccountKeepsVipFirstLoginAndWatermarkOfTheAnswer() {
        val answer = Gson().fromJson(
            """{"id":7,"acc":"a7","nickname":"Nick","headImgUrl":"h","levelType":2,"appEndDay":99,
               "nonWatermarkRemain":1,"isFirstLogin":true,"lifetimeVip":1,"loginType":"wechat"}""",
            ThirdLoginData::class.java
        )
        val saved = HandlerLoginParams.getUserEntity(answer)
        assertEquals(7L, saved.id)
        assertEquals("Nick", saved.nickname)
        assertTrue(saved.isFirstLogin)
        assertTrue(saved.isVIP)
        assertTrue(saved.isLifetimeVIP)
        assertEquals(1, saved.appNonWatermark)
        assertEquals(99L, saved.appEndDay)
        assertEquals("wechat", saved.loginType)
    }
}
