/*
 * Keeps the login session (cookie, user id and raw Set-Cookie header) in static fields mirrored to
 * SPUtils storage. init must run first so the getters return stored values.
 * ReceiveCookieInterceptor feeds the cookie fields from responses. checkSession asks the server
 * whether the session is still valid and drops the stored cookie and user id when the failure says
 * a re-login is needed.
 */
package com.jalvetec.standard.http;

import com.jalvetec.exception.ApiException;

import android.text.TextUtils;

import com.jalvetec.framework.data.api.ApiObserver;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.SPUtils;
import com.jalvetec.standard.data.BaseBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.api.Api;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description: 用户信息处理工具类
 */
public class AccountUtils {
    private static final String TAG = "AccountUtils";
    private static final String KEY_COOKIE = "key_cookie";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_ORIGINAL_COOKIE = "key_original_cookie";

    private static String sCookie;
    private static long sUserId;
    private static String sOriginalSetCookie;

    /**
     * Before this runs, getCookie and getOriginalSetCookie return null and getUserId returns 0.
     */
    public static void init() {
        sCookie = SPUtils.getString(KEY_COOKIE, "");
        sUserId = SPUtils.getLong(KEY_USER_ID, 0);
        //原始的Set-Cookie响应头
        sOriginalSetCookie = SPUtils.getString(KEY_ORIGINAL_COOKIE, "");
    }

    /**
     * Writes to storage only when the value changed. TextUtils.equals treats two nulls as equal,
     * so repeated identical cookies cost nothing.
     */
    public static void saveCookie(String cookie) {
        if (!TextUtils.equals(cookie, sCookie)) {
            sCookie = cookie;
            SPUtils.putString(KEY_COOKIE, cookie);
        }
    }

    public static void saveUserId(long userId) {
        if (userId != sUserId) {
            sUserId = userId;
            SPUtils.putLong(KEY_USER_ID, userId);
        }
    }

    public static void saveOriginalSetCookie(String originalSetCookie) {
        if (!LhStringUtils.equalsExcludeNull(originalSetCookie, sOriginalSetCookie)) {
            sOriginalSetCookie = originalSetCookie;
            SPUtils.putString(KEY_ORIGINAL_COOKIE, originalSetCookie);
        }
    }

    public static String getCookie() {
        return sCookie;
    }

    public static long getUserId() {
        return sUserId;
    }

    public static String getOriginalSetCookie() {
        return sOriginalSetCookie;
    }

    /**
     * Logged in only when both values are present. A non-blank cookie with user id 0, or a valid
     * id with a blank cookie, counts as logged out.
     */
    public static boolean hasLogined() {
        Logger.t(TAG).d("hasCookie => %s userID =>%d", !LhStringUtils.isBlank(getCookie()), sUserId);
        //拿cookie和userId共同判断
        return !LhStringUtils.isBlank(getCookie()) && getUserId() != 0;
    }

    /**
     * Resets the cookie and user id in memory and in storage. The original Set-Cookie value is
     * left in both places.
     */
    public static void clearAccountInfo() {
        sCookie = null;
        sUserId = 0;
        SPUtils.remove(KEY_COOKIE);
        SPUtils.remove(KEY_USER_ID);
    }

    /**
     * Runs asynchronously and delivers on the main thread. A successful reply changes nothing. On
     * failure, stored credentials are cleared only for an ApiException whose isNeedRelogin is
     * true. Other errors, such as network failures, keep the session.
     */
    public static void checkSession() {
        Api.userApi().checkSession()
                .buildScheduler()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResultEntity<BaseBean>>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity<BaseBean> baseBeanResultEntity) {
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        interceptError();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (apiException.isNeedRelogin()) {
                                AccountUtils.clearAccountInfo();
                            }
                        }
                    }
                });
    }
}
