/*
 * Drives the one-tap login flow for the "CU" tag. requestConfig either reuses a valid cached
 * pre-fetch result stored under the SIM id, or pre-fetches through a selector-chosen channel, and
 * then opens CtLoginActivity. loginAuth later runs that channel's login and writes the outcome
 * into the shared AuthSession. requestAuth is a separate token path that calls getToken through
 * channelMap and moves to the next selector channel on failure. The session, listener and chosen
 * ChannelConfig live in fields shared by these callbacks, the main-looper timeout handler, and
 * finishWithCode/resetLogin, which null them under lock; loginAuth relies on verifySession and
 * channelInfo having been set by requestConfig first.
 */
package cn.jiguang.verifysdk.cmauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.VerifyActivityRef;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.helper.BaseAuthHelper;
import cn.jiguang.verifysdk.helper.channel.ChannelCallback;
import cn.jiguang.verifysdk.helper.channel.ChannelConstants;
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.model.ChannelResult;
import cn.jiguang.verifysdk.model.config.ChannelConfig;
import cn.jiguang.verifysdk.net.ActivityUtils;
import cn.jiguang.verifysdk.net.DeviceUtils2;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.net.StringUtils2;
import cn.jiguang.verifysdk.test.TestReporter;

import java.lang.ref.WeakReference;

public class CuAuthHelper extends BaseAuthHelper {

    /**
     * Set once the login callback has handled a response; finishWithCode writes its cancel result
     * only while this is false, so closing the page afterwards does not overwrite a delivered
     * login result. requestConfig resets it.
     */
    private boolean loginReturned = false;
    /**
     * Session of the current attempt; finishWithCode and resetLogin set it to null, after which
     * the login callback and the timeout return without acting.
     */
    private AuthSession verifySession;
    /**
     * Sent to the login page as the "logo" extra, only when it is non-null.
     */
    private String logo;
    /**
     * Config of the channel in use; requestConfig, requestAuth and the pre-fetch fallback replace
     * it, and clearCache and loginAuth look up the channel by its channelName.
     */
    private ChannelConfig channelInfo;
    /**
     * Held weakly; fetchPhoneNumber uses it once and then clears it.
     */
    private WeakReference<VerifyActivityRef> activityRef;
    /**
     * Listener passed to loginAuth; both the login callback and the timeout notify it with
     * onResult(0, "", "", null), and the timeout path nulls it afterwards.
     */
    private VerifyListener verifyListener;

    // 登录超时处理
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2005 is posted by loginAuth with a delay of timeoutMs and removed when the
            // login callback runs or finishWithCode is called, so reaching here means no login
            // response arrived in time; nothing happens if the session is already gone.
            if (msg.what == 2005 && verifySession != null) {
                // The session is checked again inside lock because finishWithCode or resetLogin
                // may have cleared it between the outer check and here.
                synchronized (lock) {
                    if (verifyListener != null) {
                        verifyListener.onResult(0, "", "", null);
                        verifyListener = null;
                    }
                    if (verifySession != null) {
                        verifySession.finish(2005);
                    }
                }
            }
        }
    };

    public CuAuthHelper(Context context) {
        super(context);
    }

    /**
     * Stores the session and resets loginReturned, then takes one of two paths: launch the page
     * from a cached pre-fetch result, or pre-fetch with the selector's first config. Each path
     * ends by starting the page, moving to another channel, or finishing the session unless the
     * session has already finished.
     */
    @Override
    public void requestConfig(final AuthSession session) {
        Logger.debug("UICuAuthHelper", "start cu loginAuth");
        loginReturned = false;
        verifySession = session;

        Context appContext = context;
        // Pre-fetch results are cached and looked up per SIM id; the success callback below stores
        // under the same key.
        final String clientId = DeviceUtils2.getSimId(appContext);
        ChannelResult result = cache.get(clientId);

        // 有可用的预取号缓存时直接拉起授权页
        if (result != null && cache.isValid(result)) {
            // After mark(2005), a session that has already finished gets the cache cleared and is
            // finished with 2005 instead of opening the page.
            session.mark(2005);
            if (session.finished) {
                cache.clear();
                session.finish(2005);
                return;
            }

            // A cached result without a config or appId cannot open the page, so the cache is
            // dropped and the session finishes with 2021.
            ChannelConfig channelConfig = result.config;
            if (channelConfig != null && !TextUtils.isEmpty(channelConfig.appId)) {
                TestReporter.report(3002, "预取号使用的是缓存", "CU", channelConfig.channelName);
                channelInfo = channelConfig;
                startLoginActivity(channelConfig.appId, channelConfig.appSecret, result.mobile);
                return;
            }
            cache.clear();
            session.finish(2021);
            return;
        }

        // No usable cache: a null config or empty appId records a ChannelResult with 2006 and
        // finishes with 2017 without calling preGetPhoneInfo.
        final ChannelConfig config = session.selectors.preLoginSelector.nextConfig(null, true);
        if (config == null || TextUtils.isEmpty(config.appId)) {
            ChannelResult r = new ChannelResult("CU");
            r.code = 2006;
            r.message = "fetch config failed";
            session.result.results.add(r);
            session.finish(2017);
            return;
        }
        channelInfo = config;
        // On fallback this callback passes itself to preGetPhoneInfo again, so one instance
        // handles several channels in turn.
        ChannelCallback preGetPhoneInfoFetchListener = new ChannelCallback() {
            @Override
            public void onResult(String vendor, String requestId, int code, String operatorType, int expireTime, String msg, String preLoginToken, String bizCode, String mobile, Bundle extras) {
                try {
                    Logger.info("UICuAuthHelper", "cu loginAuth preGetPhoneInfo=" + requestId);
                    Logger.debug("UICuAuthHelper", "loginAuth appid: " + config.appId);
                    session.result.channel = vendor;
                    ChannelResult r = new ChannelResult("CU");
                    r.channel = vendor;
                    r.config = channelInfo;
                    r.fill("CU", expireTime, msg, preLoginToken, bizCode, mobile);
                    // Any code other than 7000 takes the fallback branch; 6006 also clears the
                    // local and channel caches first.
                    if (7000 != code) {
                        if (6006 == code) {
                            clearCache();
                        }
                        // 预取号失败且开启了自动切换通道时，尝试下一个通道
                        session.selectors.preLoginSelector.record(vendor);
                        int isDegrade = 1;
                        if (isDegrade == session.selectors.preLoginSelector.autoChannel) {
                            ChannelConfig next = session.selectors.preLoginSelector.nextConfig(null, false);
                            if (next != null && !vendor.equals(next.channelName)) {
                                if (session.finished) {
                                    Logger.error("UICuAuthHelper", "alreadyDone sendMsg1，cu loginAuth preGetPhoneInfo=" + requestId);
                                    return;
                                }
                                // The failed attempt stays in session.result, and channelInfo is
                                // switched so the later cache entry and login page use the new
                                // channel's appId and secret.
                                session.result.results.add(r);
                                channelInfo = next;
                                preGetPhoneInfo(next, session, this);
                                return;
                            }
                        }
                    }
                    // Reached on code 7000, or on a failure where no other channel is tried.
                    session.mark(2005);
                    if (session.finished) {
                        Logger.error("UICuAuthHelper", "alreadyDone sendMsg，cu loginAuth preGetPhoneInfo=" + requestId);
                        return;
                    }
                    // Code 7000: the result is cached under the SIM id, where a later
                    // requestConfig reuses it while cache.isValid holds, and the page opens with
                    // the fetched mobile.
                    if (7000 == code) {
                        cache.put(clientId, r);
                        token = r.token;
                        session.channel = "CU";
                        startLoginActivity(channelInfo.appId, channelInfo.appSecret, r.mobile);
                    } else {
                        session.message = r.message;
                        session.result.results.add(r);
                        // Code 7001 is reported as 6001, and any other code passes through
                        // unchanged; for example 6006 finishes with 6006.
                        int resultCode = (7001 == code) ? 6001 : code;
                        session.finish(resultCode);
                    }
                } catch (Throwable e) {
                    Logger.errorWithCause("UICuAuthHelper", "cucc getAccesscode3 e: ", e);
                    session.finish(6001);
                }
            }
        };
        preGetPhoneInfo(config, session, preGetPhoneInfoFetchListener);
    }

    /**
     * Writes appId and mobile into the session, then launches CtLoginActivity with the operator
     * tag, credentials, autoFinish flag and optional logo as extras. A launch failure is only
     * logged; the session is not finished here.
     */
    private void startLoginActivity(String appId, String appSecret, String mobile) {
        try {
            verifySession.appId = appId;
            verifySession.mobile = mobile;
            Intent i = new Intent();
            i.setClass(context, CtLoginActivity.class);
            // Android needs this flag when an activity is started from a non-Activity context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("mobile", mobile);
            i.putExtra("operator","CU");
            i.putExtra("appId",appId);
            i.putExtra("appSecret",appSecret);
            i.putExtra("autoFinish", verifySession.autoFinish);
            if (logo != null) {
                i.putExtra("logo", logo);
            }
            context.startActivity(i);
        } catch (Throwable e) {
            Logger.warnFailure("UICuAuthHelper", "CU startLoginActivity failed:" + e);
        }
    }

    /**
     * Token path: initialises the channel named by config with the session timeout and calls
     * getToken. On a code other than 2000 with autoChannel 1, it records the channel, adds the
     * failed result, and recurses with the token selector's next config. A null config, an
     * unregistered channel, or an exception finish the session with 2017, 6001 and 2001
     * respectively.
     */
    @Override
    public void requestAuth(final ChannelConfig config, final AuthSession session) {
        try {
            Logger.debug("UICuAuthHelper", "start cu getAccessCode");
            if (config == null) {
                ChannelResult r = new ChannelResult("CU");
                r.code = 2006;
                r.message = "fetch config failed";
                session.result.results.add(r);
                session.finish(2017);
                return;
            }
            channelInfo = config;
            ChannelCallback listener = new ChannelCallback() {
                @Override
                public void onResult(String channelName, String requestId, int code, String operatorType, int expireTime, String msg, String preLoginToken, String bizCode, String mobile, Bundle extras) {
                    try {
                        Logger.info("UICuAuthHelper", "cu getToken channel=" + channelName + " ,what=" + code + " ,resultMsg=" + msg + " ,resultData=" + requestId);
                        ChannelResult r = new ChannelResult("CU");
                        r.channel = channelName;
                        r.set(operatorType, expireTime, msg, preLoginToken, mobile);
                        // Every token response clears the pre-fetch caches, whether it succeeded
                        // or not.
                        clearCache();
                        if (2000 != code) {
                            session.selectors.tokenSelector.record(channelName);
                            if (1 == session.selectors.tokenSelector.autoChannel) {
                                ChannelConfig next = session.selectors.tokenSelector.nextConfig(false);
                                // Falls back only when the next config's channel differs from this
                                // call's config, not from the channelName the callback reports.
                                if (next != null && !config.channelName.equals(next.channelName)) {
                                    if (session.finished) {
                                        Logger.error("UICuAuthHelper", "alreadyDone sendMsg1，cu getToken=" + requestId);
                                        return;
                                    }
                                    session.result.results.add(r);
                                    session.result.channel = channelName;
                                    requestAuth(next, session);
                                    return;
                                } else {
                                    Logger.info("UICuAuthHelper", "cu getToken cuInfo no!");
                                }
                            } else {
                                Logger.info("UICuAuthHelper", "cu getToken autoChannel != 1");
                            }
                        }
                        session.mark(2005);
                        if (session.finished) {
                            Logger.error("UICuAuthHelper", "alreadyDone sendMsg，cu getToken=" + requestId);
                            return;
                        }
                        session.result.channel = channelName;
                        session.result.results.add(r);
                        // On 2000 the session message carries the token instead of the text, and
                        // session.channel falls back to "CU" when the result has no channelName;
                        // on other codes it finishes with the channel's own code.
                        session.message = 2000 == code ? r.token : r.message;
                        if (2000 == code) {
                            session.channel = StringUtils2.isEmpty(r.channelName) ? "CU" : r.channelName;
                        }
                        session.finish(code);
                    } catch (Throwable e) {
                        Logger.errorWithCause("UICuAuthHelper", "cucc getAccessCode5 e: ", e);
                        session.result.channel = channelName;
                        session.finish(2001);
                    }
                }
            };
            TestReporter.reportCall(4001, "getToken调用", config.channelName);
            ChannelConstants channelConstants = channelMap.get(config.channelName);
            if (null != channelConstants) {
                // timeoutMs is cast to int for the channel API.
                channelConstants.initToken(config.appId, config.appSecret, (int) session.timeoutMs, null);
                channelConstants.getToken(listener);
            } else {
                Logger.warn("UICuAuthHelper", "cucc getAccessCode no channel: " + config.channelName);
                session.finish(6001);
            }
        } catch (Throwable e) {
            Logger.errorWithCause("UICuAuthHelper", "cucc getAccessCode2 e:", e);
            session.finish(2001);
        }
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public void setActivityRef(VerifyActivityRef factory) {
        activityRef = new WeakReference<>(factory);
    }

    /**
     * Delegates to the session's cancel(1); the fields of this helper are left unchanged.
     */
    @Override
    public void cancelLogin() {
        if (verifySession != null) {
            verifySession.cancel(1);
        }
    }

    /**
     * Handles the login page closing. If a session is held and no login response was handled yet,
     * it adds a 6010 result and finishes with the given type; 6002 and 6003 also set a message. In
     * every case the timeout is removed and the session and listener are dropped, so a later login
     * callback or timeout does nothing.
     */
    @Override
    public void finishWithCode(int type) {
        synchronized (lock) {
            if (verifySession != null && !loginReturned) {
                if (type == 6002) {
                    verifySession.message = "用户取消登录";
                } else if (type == 6003) {
                    verifySession.message = "UI 资源加载异常";
                }
                // The result keeps the concrete channelName, while session.channel is set to the
                // fixed "CU" tag.
                verifySession.result.channel = channelInfo.channelName;
                String channelName = "CU";
                verifySession.channel = channelName;
                ChannelResult r = new ChannelResult(channelName);
                r.set(channelName, 6010, "用户取消登录", null);
                r.channel = channelInfo.channelName;
                verifySession.result.results.add(r);
                verifySession.finish(type);
            }
            timeoutHandler.removeMessages(2005);
            verifySession = null;
            verifyListener = null;
        }
    }

    @Override
    public void clearActivityRef() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Clears the local pre-fetch cache and, when a channel is selected, that channel's own
     * pre-login cache; failures on the channel side are logged and swallowed.
     */
    @Override
    public void clearCache() {
        cache.clear();
        TestReporter.report(3004, "清除预取号缓存", 
                "CU");
        try{
            if(channelInfo != null) {
                Logger.debug("UICuAuthHelper", "cucc clearPreLoginCache channel: " + channelInfo.channelName);
                ChannelConstants channelConstants = channelMap.get(channelInfo.channelName);
                if (null != channelConstants) {
                    channelConstants.clearPreCache();
                } else {
                    Logger.warn("UICuAuthHelper", "cucc clearPreLoginCache no channel: " + channelInfo.channelName);
                }
            }
        } catch(Throwable th) {
            Logger.error("UICuAuthHelper", "clearPreLoginCache", th);
        }
    }

    /**
     * Arms the 2005 timeout for timeoutMs and clears earlier session results, then initialises the
     * selected channel and calls login. The callback cancels the timeout, ignores responses once
     * the session is gone or finished, and otherwise finishes the session with the channel's code
     * and notifies the listener.
     */
    @Override
    public void loginAuth(VerifyListener listener) {
        verifySession.prepare();
        // Armed before login is called, so a channel that never responds still ends through
        // timeoutHandler.
        timeoutHandler.sendEmptyMessageDelayed(2005, verifySession.timeoutMs);
        verifyListener = listener;
        verifySession.result.clear();
        ChannelCallback loginListener = new ChannelCallback() {
            @Override
            public void onResult(String channel, String requestId, int code, String operatorType, int expireTime, String msg, String token, String bizCode, String mobile, Bundle extras) {
                try {
                    Logger.info("UICuAuthHelper", "cu login channel=" + channel + " ,what=" + code + " ,resultMsg=" + msg
                            + " ,resultData=" + requestId);
                    Logger.debug("UICuAuthHelper", "login appid: " + channelInfo.appId + "channel=" + channel);
                    // Removed before the early returns below, so the timeout cannot fire after any
                    // response.
                    timeoutHandler.removeMessages(2005);
                    if (verifySession == null) {
                        Logger.debug("UICuAuthHelper", "[loginAuth] mVerifyCall == null. when got cu resp. channel=" + channel + " ,what=" + code + " ,resultMsg=" + msg + " ,resultData=" + requestId);
                        return;
                    }
                    if (verifySession.finished) {
                        Logger.debug("UICuAuthHelper", "[loginAuth] is done. when got cu resp. channel=" + channel + " ,what=" + code + " ,resultMsg=" + msg
                                + " ,resultData=" + requestId);
                        return;
                    }

                    verifySession.result.channel = channel;
                    // Marks the response as delivered so finishWithCode will not add a cancel
                    // result on top of it.
                    loginReturned = true;
                    ChannelResult r = new ChannelResult("CU");
                    r.channel = channel;
                    r.fill("CU", expireTime, msg, token, mobile);
                    String channelName = "CU";
                    String loginMsg;
                    // On 6000 the message is the token; for the ChannelConstants.CU_CHANNEL
                    // channel, the SIM's cache entry is overwritten with null and both caches are
                    // cleared. Other codes report the text message and use operatorType as the
                    // session channel, and 6006 also clears the caches.
                    if (6000 == code) {
                        loginMsg = r.token;
                        if (ChannelConstants.CU_CHANNEL.equals(channelInfo.channelName)) {
                            String simId = DeviceUtils2.getSimId(context);
                            cache.put(simId, null);
                            clearCache();
                        }
                    } else {
                        loginMsg = r.message;
                        channelName = operatorType;
                        if (6006 == code) {
                            clearCache();
                        }
                    }
                    if (verifySession != null) {
                        verifySession.message = loginMsg;
                        verifySession.result.channel = channelInfo.channelName;
                        verifySession.channel = channelName;
                        verifySession.result.results.add(r);
                        verifySession.finish(code);
                    }
                    if (verifyListener != null) {
                        verifyListener.onResult(0, "", "", null);
                    }
                } catch (Throwable th) {
                    Logger.warn("UICuAuthHelper", "cucc loginAuth e: " + th);
                    if (verifySession != null) {
                        verifySession.finish(6001);
                    }
                }
            }
        };
        // When no ChannelConstants is registered for the selected channel, the session is finished
        // with 6001 instead of calling login.
        final ChannelConstants channelConstants = channelMap.get(channelInfo.channelName);
        if (channelConstants != null && channelInfo != null) {
            channelConstants.init(channelInfo.appId, channelInfo.appSecret,
                    (int) verifySession.timeoutMs, null);
            channelConstants.login(loginListener);
        } else {
            Logger.warn("UICuAuthHelper", "cucc loginAuth no channel: " +
                    ((channelInfo == null) ? "CU" : channelInfo.channelName));
            if (verifySession != null) {
                verifySession.finish(6001);
            }
        }
    }

    /**
     * Forwards to the registered page once and then drops the reference; without a live page the
     * callback is not called.
     */
    @Override
    public void fetchPhoneNumber(boolean isSim, RequestCallback<String> callback) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().fetchPhoneNumber(isSim, callback);
            clearActivityRef();
        }
    }

    /**
     * True while a session is held, from requestConfig until finishWithCode or resetLogin.
     */
    @Override
    public boolean isLocalAvailable() {
        return verifySession != null;
    }

    /**
     * Drops the session and listener under lock without finishing the session or removing a
     * pending timeout; that timeout then finds no session and does nothing.
     */
    @Override
    public void resetLogin() {
        synchronized (lock) {
            if (verifySession != null) {
                verifySession = null;
            }
            verifyListener = null;
        }
    }

    /**
     * Clears the local and channel pre-fetch caches when the user taps login.
     */
    @Override
    public void onLoginClick() {
        Logger.debug("UICuAuthHelper", "start cu onLoginClick");
        clearCache();
    }

    /**
     * Returns true without checking the manifest when hasInstance() is false; otherwise
     * CtLoginActivity must be declared. An exception during the check yields false.
     */
    @Override
    public boolean checkSupport(Context context) {
        try {
            if (!hasInstance()) {
                return true;
            }
            if (!ActivityUtils.isActivityDeclared(context, CtLoginActivity.class)) {
                Logger.warnFailure("UICuAuthHelper", "AndroidManifest.xml missing required activity: " + CtLoginActivity.class.getCanonicalName());
                return false;
            }
            return true;
        } catch (Throwable e) {
            Logger.error("UICuAuthHelper", "hasActivityResolves", e);
        }
        return false;
    }
}
