/*
 * Tracks when the current user first shared a work and first shared the app, storing each moment
 * as a per-user long in preferences, and turns these stamps into a count of remaining days. A
 * stamp is written only when no active window exists for it: 7 days for works and 10 for the app.
 * When both windows are active, getTotalShareTime chains them by moving the later stamp to the end
 * of the earlier window, for up to 17 days. Every time value comes from getCurTime, so stored and
 * current values use one clock.
 */
package com.jalvetec.standard.ui.mine;

import android.os.SystemClock;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.jalvetec.framework.utils.AppUtils;
import com.jalvetec.framework.utils.SPUtils;
import com.jalvetec.laihuabase.http.AccountUtils;
import com.orhanobut.logger.Logger;

/**
 * @Description: 用户分享关键节点时间 -- 分享作品和应用均成功, 保存作品起的7天, 保存应用起的10天 累计17天的有效期
 */
public class UserShareMgr {
    private static final String TAG = "UserShareMgr";
    private static final String KEY_USER_SHARE_WORKS = "key_user_share_works";//分享作品几天了
    private static final String KEY_USER_SHARE_APP = "key_user_share_app";//分享应用几天了
    /**
     * Default for a missing stamp and the value returned for one, so any non-positive stored value
     * counts as absent.
     */
    private static final int DEF_TIME = -10;
    private static final int CRITICAL_WORKS_DAY = 7;
    private static final int CRITICAL_APP_DAY = 10;
    private static final int CRITICAL_MAX_DAY = CRITICAL_WORKS_DAY + CRITICAL_APP_DAY;

    /**
     * Saves only when no works window is active, so repeated shares within 7 days keep the first
     * stamp.
     */
    public static void saveUserShareWorks() {
        if (!hasUserWorksDate()) {
            Logger.t(TAG).d("saveUserShareWorks : ");
            SPUtils.putLong(getUserKey(KEY_USER_SHARE_WORKS), getCurTime());
        }
    }

    public static void saveUserShareApp() {
        if (!hasUserAppDate()) {
            Logger.t(TAG).d("saveUserShareApp : ");
            SPUtils.putLong(getUserKey(KEY_USER_SHARE_APP), getCurTime());
        }
    }

    public static int getUserShareWorksTime() {
        long work = SPUtils.getLong(getUserKey(KEY_USER_SHARE_WORKS), DEF_TIME);
        if (work <= 0) {
            return DEF_TIME;
        }
        long flag = getCurTime();
        // Returns whole elapsed days, truncated, so 1.9 days gives 1.
        return (int) ((flag - work) / (1000 * 3600 * 24));
    }

    public static int getUserShareAppTime() {
        long app = SPUtils.getLong(getUserKey(KEY_USER_SHARE_APP), DEF_TIME);
        if (app <= 0) {
            return DEF_TIME;
        }
        long flag = getCurTime();
        return (int) ((flag - app) / (1000 * 3600 * 24));
    }

    public static boolean hasUserWorksDate() {
        // A window counts as active when the stamp is at or after now, as it is once
        // getTotalShareTime pushes it forward, or when the stamp is set and fewer than 7 whole
        // days have passed.
        return SPUtils.getLong(getUserKey(KEY_USER_SHARE_WORKS), DEF_TIME) >= getCurTime()
                || (SPUtils.getLong(getUserKey(KEY_USER_SHARE_WORKS), DEF_TIME) > 0 && getUserShareWorksTime() < CRITICAL_WORKS_DAY);
    }

    public static boolean hasUserAppDate() {
        return SPUtils.getLong(getUserKey(KEY_USER_SHARE_APP), DEF_TIME) >= getCurTime()
                || (SPUtils.getLong(getUserKey(KEY_USER_SHARE_APP), DEF_TIME) > 0 && getUserShareAppTime() < CRITICAL_APP_DAY);
    }

    public static int getTotalShareTime() {
        // -1 means no window is active. It is also returned when the computed days exceed the cap.
        int day = -1;
        if (hasUserAppDate() && hasUserWorksDate()) {
            //保存了应用和作品
            long work = SPUtils.getLong(getUserKey(KEY_USER_SHARE_WORKS), DEF_TIME);
            long app = SPUtils.getLong(getUserKey(KEY_USER_SHARE_APP), DEF_TIME);
            if (work < app) {
                //先分享作品
                SPUtils.putLong(getUserKey(KEY_USER_SHARE_APP), work + CRITICAL_WORKS_DAY * 3600 * 24 * 1000L);
                day = CRITICAL_WORKS_DAY - getUserShareWorksTime() + CRITICAL_APP_DAY;
                if (day > CRITICAL_MAX_DAY) {
                    day = -1;
                }
            } else {
                //先分享应用
                SPUtils.putLong(getUserKey(KEY_USER_SHARE_WORKS), app + CRITICAL_APP_DAY * 3600 * 24 * 1000L);
                day = CRITICAL_APP_DAY - getUserShareAppTime();
                day += CRITICAL_WORKS_DAY;
                if (day > CRITICAL_MAX_DAY){
                    day = -1;
                }
            }
        } else if (hasUserWorksDate() && !hasUserAppDate()) {
            //先分享作品，未分享应用
            day = CRITICAL_WORKS_DAY - getUserShareWorksTime();
            if (day > CRITICAL_WORKS_DAY) {
                day = -1;
            }
        } else if (hasUserAppDate() && !hasUserWorksDate()) {
            //未分享作品，先分享应用
            day = CRITICAL_APP_DAY - getUserShareAppTime();
            if (day > CRITICAL_APP_DAY) {
                day = -1;
            }
        }
        return day;
    }

    private static long getCurTime() {
        // Debug builds use wall-clock time, and other builds use the time elapsed since boot.
        return AppUtils.isDebug() ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }

    @NonNull
    private static String getUserKey(String param) {
        // Prefixes the key with the user id so each account keeps its own stamps.
        return TextUtils.concat(String.valueOf(AccountUtils.INSTANCE.getUserId()), param).toString();
    }
}
