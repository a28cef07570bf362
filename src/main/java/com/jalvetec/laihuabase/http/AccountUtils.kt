/*
 * Process-wide session store holding cookies, access token, refresh token and user id. Reads load
 * lazily from SPUtils on first use, and each save writes back to SPUtils. Cookies live in a map
 * and are stored as one "k=v;k2=v2" string. Login state comes from the token in shell mode;
 * otherwise it needs an EGG_SESS cookie and a non-zero id. isRefreshUserToken reads the JWT exp
 * claim and caches it until saveToken replaces the token.
 */
package com.jalvetec.laihuabase.http

import android.text.TextUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.flyer.AppsFlyerEventTracker
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.operations.sensor.EventTrackerManager
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object AccountUtils {

    /**
     * Readers check this and call init first, so values are loaded from storage before use.
     */
    private val isInit = AtomicBoolean(false)

    private const val KEY_COOKIE = "key_cookie"
    private const val KEY_USER_ID = "key_user_id"
    const val SP_KEY_WATERMARK_URL = "SP_KEY_WATERMARK_URL"
    const val ACCOUNT_KEY_REFRESH_TOKEN = "AccountMgr.refreshToken"
    const val ACCOUNT_KEY_TOKEN = "AccountMgr.token"
    /**
     * Gives the property getter the JVM name userId(), avoiding a signature clash with the
     * explicit getUserId() below.
     */
    @get:JvmName("userId")
    var userId: Long = 0
        private set

    fun getUserId(): Long = userId

    private var cookie: HashMap<String, String> = HashMap()

    private var userToken: String = ""

    var refreshToken: String = ""
        private set

    /**
     * -1 means no expiry is cached yet; any positive value is an exp claim in epoch seconds.
     */
    private var tokenExpireTimestamp: Long = -1
    /**
     * 86400 seconds, compared against epoch-second differences.
     */
    private const val TOKEN_EXPIRE_TIME = 24 * 60 * 60

    fun init() {
        // getCookieMap fills the current map in place and returns it, so this keeps the same map
        // instance.
        cookie = getCookieMap(SPUtils.getString(KEY_COOKIE, FkConstants.EMPTY))
        userToken = SPUtils.getString(ACCOUNT_KEY_TOKEN)
        userId = SPUtils.getLong(KEY_USER_ID, 0)
        refreshToken = SPUtils.getString(ACCOUNT_KEY_REFRESH_TOKEN)
        isInit.set(true)
    }

    @Synchronized
    fun getCookieString(): String {
        if (!isInit.get()) {
            init()
        }
        // Builds "key=value;" per entry, then drops the trailing semicolon: {a=1, b=2} gives
        // "a=1;b=2"; an empty map gives "".
        val buffer = StringBuffer()
        for ((key, value) in cookie) {
            buffer.append("$key=$value;")
        }
        return if (buffer.endsWith(";")) buffer.substring(0, buffer.length - 1) else {
            buffer.toString()
        }
    }


    fun getToken(): String {
        if (!isInit.get()) {
            init()
        }
        return userToken
    }

    @Synchronized
    private fun getCookieMap(cookieStr: String): HashMap<String, String> {
        // Parts without '=' are skipped; the split is at the first '=', so "a=b=c" stores key "a"
        // with value "b=c", both trimmed.
        cookieStr.split(";").forEach {
            val i = it.indexOf("=")
            if (i != -1) {
                cookie[it.substring(0, i).trim()] = it.substring(i + 1, it.length).trim()
            }
        }
        // Returns the shared field itself, so keys from earlier cookie strings that are absent
        // from cookieStr stay in the map.
        return cookie
    }

    fun getCookieMap2() : HashMap<String,String>{
        // Returns a copy, so callers cannot change the stored cookies.
        return HashMap(cookie)
    }


    @Synchronized
    fun saveCookie(ck: String) {
        // Compares against the serialized current cookies; an identical string skips parsing and
        // the storage write.
        if (TextUtils.equals(ck, getCookieString())) {
            return
        }
        cookie = getCookieMap(ck)
        // The locale entry is dropped before persisting, so it never reaches storage.
        if (cookie.containsKey("locale")) {
            cookie.remove("locale")
        }
        SPUtils.putString(KEY_COOKIE, getCookieString())
    }

    fun saveToken(token: String) {
        userToken = token
        // The cached expiry belongs to the previous token
        tokenExpireTimestamp = -1
        SPUtils.putString(ACCOUNT_KEY_TOKEN, userToken)
    }

    fun saveRefreshToken(refreshToken: String) {
        this.refreshToken = refreshToken
        SPUtils.putString(ACCOUNT_KEY_REFRESH_TOKEN, this.refreshToken)
    }

    fun saveUserId(userId: Long) {
        // Same id returns early, so the analytics trackers are not bound again.
        if (userId == this.userId) {
            return
        }
        AccountUtils.userId = userId
        SPUtils.putLong(KEY_USER_ID, userId)
       EventTrackerManager.bindUserId(KtModuleApp.getInstance().application,userId.toString())
        AppsFlyerEventTracker.setUserId(userId.toString())
    }

    fun hasLogined(): Boolean {
        if (!isInit.get()) {
            init()
        }
        return if (KtModuleApp.getInstance().isVinabotShell()) {
            userToken.isNotEmpty()
        } else {
            JalvetecLogger.d("getCookie => ${cookie.keys} userID => $userId")
            // A missing or blank EGG_SESS, or a user id of 0, counts as logged out.
            val eggSess = if (cookie.containsKey("EGG_SESS")) cookie["EGG_SESS"] else ""
            !LhStringUtils.isBlank(eggSess) && userId != 0L
        }
    }

    @Synchronized
    fun clearAccountInfo() {
        // Notifies the registered service, when present, before any account state is cleared.
        UnclassedRouter.service?.notifyCompetitionHomeMineVideoUpdate()
        cookie.clear()
        userId = 0
        userToken = ""
        SPUtils.remove(KEY_COOKIE)
        SPUtils.remove(KEY_USER_ID)
        SPUtils.remove(SP_KEY_WATERMARK_URL)
        SPUtils.remove("mine_is_show_bind_phone")
        SPUtils.remove(ACCOUNT_KEY_TOKEN)
        SPUtils.remove(ACCOUNT_KEY_REFRESH_TOKEN)
        EventTrackerManager.bindUserId(KtModuleApp.getInstance().application,"")
        AppsFlyerEventTracker.setUserId("")
    }
    fun isRefreshUserToken(): Boolean {
        if (!isInit.get()) {
            init()
        }
        if (!hasLogined() || TextUtils.isEmpty(getToken())) {
            JalvetecLogger.d("isRefreshUserToken login:${hasLogined()} tokenEmpty:${getToken().isEmpty()}")
            return false
        }

        try {
            val currentTime = System.currentTimeMillis() / 1000
            // With exp cached, refresh is due within one hour: exp = now + 1800 gives 1800 <=
            // 3600, which returns true.
            if (tokenExpireTimestamp > 0){
                return tokenExpireTimestamp - currentTime <= 60 * 60
            }
            val json: JSONObject? = AccountUtils.getToken().decodeJwtPayload()

            JalvetecLogger.d("isRefreshUserToken json => $json")
            // getLong throws when exp is absent; the catch below then returns false.
            val exp: Long = json?.getLong("exp") ?: -1
            if (exp <= 0) {
                return false
            }
            tokenExpireTimestamp = exp
            val differ = exp - currentTime
            JalvetecLogger.d("isRefreshUserToken exp:$exp currentTime:$currentTime differ:$differ")
            // On first decode, refresh is due when under 24 hours remain: exp = now + 72000 gives
            // 72000 < 86400, which returns true.
            return differ < TOKEN_EXPIRE_TIME

        } catch (e: Exception) {
            JalvetecLogger.d("isRefreshUserToken error => $e")
            return false
        }
    }
}
