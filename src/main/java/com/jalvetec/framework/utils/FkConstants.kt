package com.jalvetec.framework.utils

/**
 * Shared constants: sizes, durations (in milliseconds), HTTP header names and the app's
 * third-party ids. The third-party ids are placeholders: those services are not reachable here.
 */
object FkConstants {
    val EMPTY = ""
    val ZERO_NUM = 0L
    val NEGATIVE_ONE_NUM = -1L

    val KB = 1024
    val MB = 1024 * 1024

    val SECOND_1 = 1000L
    val SECOND_5 = 5 * SECOND_1
    val SECOND_10 = 10 * SECOND_1
    val MINUTE_1 = 60 * 1000
    val MINUTE_10 = 10 * MINUTE_1

    val PNG = ".png"

    val COOKIE = "Cookie"
    val SET_COOKIE = "Set-Cookie"
    val USER_AGENT = "User-Agent"
    val ANDROID_USER_AGENT = "android"
    val APP_VERSION = "appVersion"

    val EMAIL_PREFIX_TYPE = "mailto:"
    val QQ_CLIENT_URL = "mqqwpa://im/chat?chat_type=wpa&uin="

    val WX_APPID = "WX_APPID_PLACEHOLDER"
    val TENCENT_AD_APP_ID = "TENCENT_AD_APP_ID_PLACEHOLDER"
    val TENCENT_AD_SPLASH_POS_ID = "TENCENT_AD_SPLASH_POS_ID_PLACEHOLDER"
    val TENCENT_AD_REWARD_POS_ID = "TENCENT_AD_REWARD_POS_ID_PLACEHOLDER"

    /** RSA public key (X.509, Base64) that phone numbers are encrypted with before they are sent: the back end's; the setting jalvetec.server.publicKey points it at the server on this machine. */
    val PHONE_SEC_PUBKEY = System.getProperty("jalvetec.server.publicKey") ?: "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDaEgNzIEEF/IK4Z8Wvc/P3rLJxLJX2nSjRwYyMv49optNhmNOOKkXvh09r803YLbz/rcebBbw2OfHdqIU9qcIX/MDLhqtHfXSPUu0pcWi6lRBBjhxO9rt7UtqWmBpCSA9BXzaoL+CkW4EEDMxYkcKfmzwWaGOgtKST+IPbR+5UCwIDAQAB"
}
