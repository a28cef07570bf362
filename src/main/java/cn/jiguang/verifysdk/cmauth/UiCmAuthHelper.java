/*
 * Runs a carrier one-tap phone-number login and keeps its progress in one shared AuthSession.
 * verifyPhone either reuses a cached pre-fetch result or pre-fetches through a selected channel
 * config, retrying once on another channel if allowed. It then opens the login page either by
 * launching CtLoginActivity or through openLoginAuth on the channel itself. startLogin asks the
 * channel to log in and finishes the session with the channel's code, so it needs verifyCall to be
 * set first, as verifyPhone does. A main-looper handler posts a delayed 2005 message that finishes
 * the session on timeout, and each login reply removes it. loginDone decides whether cancel paths
 * still record a user-cancel result.
 */
package cn.jiguang.verifysdk.cmauth;

import android.app.Activity;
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
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.model.ChannelResult;
import cn.jiguang.verifysdk.model.config.ChannelConfig;
import cn.jiguang.verifysdk.helper.CmAuthHelper;
import cn.jiguang.verifysdk.helper.LoginViewInspector;
import cn.jiguang.verifysdk.helper.channel.ChannelCallback;
import cn.jiguang.verifysdk.helper.channel.ChannelConstants;
import cn.jiguang.verifysdk.impl.VerifyManager;
import cn.jiguang.verifysdk.net.DeviceUtils2;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.test.TestReporter;

public class UiCmAuthHelper extends CmAuthHelper {
    /**
     * Reset to false by verifyPhone and set to true once a login reply is accepted. While it is
     * false, cancelWithCode and closeLoginAuthView record a cancel result and finish the session.
     */
    private boolean loginDone = false;
    /**
     * Filled by setSessionId and passed to CtLoginActivity as the "logo" extra only when it is
     * non-null.
     */
    private String logo;

    /**
     * Runs VerifyManager.prepare into a fresh Message and keeps that message's what as resultWhat.
     * Any non-zero prepare result finishes the session with that code before the channel is
     * touched.
     */
    private void openLoginAuth(final AuthSession session) {
        Message prePhoneMessage = new Message();
        int result = VerifyManager.getInstance().prepare(appContext, false, prePhoneMessage, false);
        session.resultWhat = prePhoneMessage.what;
        if (result != 0) {
            session.finish(result);
            return;
        }
        // Earlier channel results are dropped, so the session only holds the results of this login
        // attempt.
        session.result.channelResults.clear();
        session.setStage(2005);
        // The channel is looked up by the current channelConfig key, so channelConfig must already
        // be set, as verifyPhone does before calling here.
        final ChannelConstants chan = channelMap.get(channelConfig.channelKey);
        if (chan.isAvailable()) {
            chan.login(channelConfig.appId, channelConfig.appSecret, (int) session.timeout, null);

            chan.setCallback(new ChannelCallback() {
                @Override
                public void onResult(
                        String channel,
                        String resultData,
                        int what,
                        String operatorName,
                        int resultCode,
                        String resultMsg,
                        String appSecret,
                        String traceId,
                        String queryTime,
                        Bundle extra) {
                    try {
                        Logger.d("UICmAuthHelper", "cm loginAuth channel=" + channel
                                + ",resultMsg=" + resultMsg);
                        Logger.i("UICmAuthHelper",
                                "login appid: " + channelConfig.appId + "channel=" + channel);
                        // Cancels the pending timeout so the handler cannot also finish the
                        // session with 2005 after this reply.
                        handler.removeMessages(2005);
                        // A session already finished, for example by the timeout or a cancel,
                        // ignores late replies apart from logging them.
                        if (session.done) {
                            Logger.i("UICmAuthHelper",
                                    "[loginAuth] is done. " + "when got cm resp. "
                                            + " channel=" + channel + ",resultMsg=" + resultMsg);
                            return;
                        }
                        // From here on, cancel calls no longer overwrite the result with a
                        // user-cancel.
                        loginDone = true;
                        ChannelResult r = new ChannelResult("CM");
                        r.channel = channel;
                        r.config = channelConfig;
                        // The auth type comes from the "cm_authtype" extra, or is an empty string
                        // when the reply carries no extras.
                        r.setResult(resultCode, appSecret, operatorName, resultMsg,
                                extra != null
                                        ? extra.getString("cm_authtype", "")
                                        : "");
                        session.result.channelResults.add(r);
                        session.result.channel = channel;
                        // 6000 is the success code and copies the success message. 6003 gets a
                        // fixed UI-resource-error message. 103902 clears the pre-fetch cache, so
                        // the next verifyPhone pre-fetches again instead of reusing a cached
                        // result.
                        if (6000 == what) {
                            session.message = r.successMsg;
                            session.operator = r.operator;
                        } else {
                            session.operator = r.operator;
                            if (6003 == what) {
                                session.message = "UI 资源加载异常";
                            } else if (what == 103902) {
                                clearPreGetCache();
                            }
                        }

                        // The session ends with the channel's own code, for example 6003 finishes
                        // with 6003.
                        session.finish(what);
                        // With autoFinish set, both the channel's page and the inspector's login
                        // page are dismissed; the page refresh is posted either way.
                        if (session.autoFinish) {
                            if (chan != null) {
                                chan.invoke(ChannelConstants.DISMISS_LOGIN_PAGE, null);
                            }

                            LoginViewInspector.dismissLoginPage(null, null);
                        }
                        LoginViewInspector.postPageRefresh();
                    } catch (Throwable e) {
                        // Any exception while handling the reply finishes the session with 6001.
                        Logger.e("UICmAuthHelper", "cmcc loginAuth e:" + e);

                        session.finish(6001);
                    }
                }
            });
        }
    }

    /**
     * Records appId and phone on the current session before launching, so the session still
     * reflects the chosen channel if the activity takes over.
     */
    private void startLoginActivity(String appId, String appSecret, String phone) {
        try {
            verifyCall.appId = appId;
            verifyCall.phone = phone;
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when appContext is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", phone);
            intent.putExtra("operator", "CM");
            intent.putExtra("appId", appId);
            intent.putExtra("appSecret", appSecret);
            intent.putExtra("autoFinish", verifyCall.autoFinish);
            if (logo != null) {
                intent.putExtra("logo", logo);
            }
            appContext.startActivity(intent);
        } catch (Throwable e) {
            // A failed launch is only logged; the session is not finished here.
            Logger.warn("UICmAuthHelper", "CM startLoginActivity failed:" + e);
        }
    }

    @Override
    public void cancelWithCode(int code) {
        // Acts only while a session exists and no login reply has been accepted. 6002 and 6003 set
        // their own messages, and other codes keep the current message. A CM channel result with
        // 6010 is added before finishing with the given code.
        if (verifyCall != null && !loginDone) {
            switch (code) {
                case 6002:
                    verifyCall.message = "用户取消登录";
                    break;

                case 6003:
                    verifyCall.message = "UI 资源加载异常";
                    break;
            }

            verifyCall.result.channel = "CM";
            verifyCall.operator = "CM";
            ChannelResult r = new ChannelResult("CM");
            r.setResult("CM", 6010, "用户取消登录", null);
            r.channel = "CM";
            verifyCall.result.channelResults.add(r);
            verifyCall.finish(code);
        }

        // The session and listener are dropped in every case, so later channel replies are ignored
        // by startLogin's callback.
        verifyCall = null;
        verifyListener = null;
    }

    @Override
    public void setFactory(final VerifyActivityRef factory) {}

    /**
     * Fires only if no login reply removed the 2005 message within verifyCall.timeout
     * milliseconds. The listener is notified once and then cleared, the session finishes with
     * 2005, and with autoFinish both login pages are dismissed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2005 && verifyCall != null) {
                if (verifyListener != null) {
                    verifyListener.onResult(0, "", "", null);
                    verifyListener = null;
                }

                LoginViewInspector.postPageRefresh();

                verifyCall.finish(2005);
                if (verifyCall.autoFinish) {
                    LoginViewInspector.dismissLoginPage(null, null);
                    channel.invoke(ChannelConstants.DISMISS_LOGIN_PAGE, null);
                }
            }
        }
    };
    /**
     * Chosen in verifyPhone from the cache or the selector, and replaced by the next channel when
     * a pre-fetch is retried. startLogin and openLoginAuth read it.
     */
    private ChannelConfig channelConfig;
    private VerifyListener verifyListener;
    /**
     * Current session. cancelWithCode, closeLoginAuthView and reset clear it, after which
     * callbacks stop updating it.
     */
    private AuthSession verifyCall;

    @Override
    public void startLogin(final VerifyListener verifyListener) {
        // The timer and timeout message are armed before the login call, so a channel that never
        // answers still ends the session after verifyCall.timeout.
        verifyCall.startTimer();
        handler.sendEmptyMessageDelayed(2005, verifyCall.timeout);

        this.verifyListener = verifyListener;
        verifyCall.result.clearState();
        final ChannelCallback callback = new ChannelCallback() {
            @Override
            public void onResult(
                    String channel,
                    String resultData,
                    int what,
                    String operatorName,
                    int resultCode,
                    String resultMsg,
                    String appSecret,
                    String traceId,
                    String queryTime,
                    Bundle extra) {
                String oper = "CM";
                try {
                    Logger.d("UICmAuthHelper",
                            "cm login channel="
                                    + channel
                                    + " ,what="
                                    + what
                                    + " ,resultMsg="
                                    + resultMsg
                                    + " ,resultData="
                                    + resultData);
                    // Removing the timeout first means the 2005 handler cannot race this reply
                    // once it arrives.
                    handler.removeMessages(2005);
                    if (verifyCall == null) {
                        Logger.i("UICmAuthHelper",
                                "[loginAuth] mVerifyCall == null. "
                                        + "when got cm resp. channel="
                                        + channel
                                        + " ,what="
                                        + what
                                        + " ,resultMsg="
                                        + resultMsg
                                        + " ,resultData="
                                        + resultData);
                        return;
                    }

                    if (verifyCall.done) {
                        Logger.i("UICmAuthHelper",
                                "[loginAuth] is done. "
                                        + "when got cm resp. channel="
                                        + channel
                                        + " ,what="
                                        + what
                                        + " ,resultMsg="
                                        + resultMsg
                                        + " ,resultData="
                                        + resultData);
                        return;
                    }
                    verifyCall.result.channel = channel;
                    loginDone = true;
                    ChannelResult r = new ChannelResult("CM");
                    r.channel = channel;
                    // Unlike openLoginAuth, results here use setDetail, which also carries
                    // queryTime.
                    r.setDetail("CM", resultCode, resultMsg, appSecret, queryTime);
                    String result;
                    // On success (6000) for CHANNEL_C, the cache entry for the current SIM
                    // operator is set to null. The next verifyPhone then finds no cached result
                    // and pre-fetches again.
                    if (6000 == what) {
                        result = r.successMsg;

                        if (ChannelConstants.CHANNEL_C.equals(channelConfig.channelKey)) {
                            String sm = DeviceUtils2.getSimOperator(appContext);
                            cache.put(sm, null);
                        }
                    } else {
                        // On failure the error message is used and the operator comes from the
                        // reply; 6006 also clears the pre-fetch cache.
                        result = r.errorMsg;
                        if (6006 == what) {
                            clearPreGetCache();
                        }
                        oper = operatorName;
                    }
                    if (verifyCall != null) {
                        verifyCall.message = result;
                        verifyCall.result.channel = channelConfig.channelKey;
                        verifyCall.operator = oper;
                        verifyCall.result.channelResults.add(r);
                        verifyCall.finish(what);
                    }

                    // Reads the field rather than the parameter, so a listener already cleared by
                    // the timeout, cancel or reset is not called again.
                    if (UiCmAuthHelper.this.verifyListener != null) {
                        UiCmAuthHelper.this.verifyListener.onResult(0, "", "", null);
                    }
                } catch (Throwable e) {
                    // Exceptions finish a still-held session with 6001.
                    Logger.e("UICmAuthHelper", "cmcc loginAuth e: " + e);

                    if (verifyCall != null) {
                        verifyCall.finish(6001);
                    }
                }
            }
        };

        // Without a config or a matching channel, no login is sent and the session finishes with
        // 6001.
        ChannelConstants chan = channelConfig != null ? channelMap.get(channelConfig.channelKey) : null;
        if (chan != null && channelConfig != null) {
            chan.login(channelConfig.appId, channelConfig.appSecret, (int) verifyCall.timeout,
                    null);
            chan.setCallback(callback);
        } else {
            Logger.e("UICmAuthHelper", "cmcc loginAuth no channel: " + (channelConfig != null
                    ? channelConfig.channelKey
                    : "CM"));

            if (verifyCall != null) {
                verifyCall.finish(6001);
            }
        }
    }

    @Override
    public void release() {}

    /**
     * The value passed in is kept as logo for the login activity.
     */
    @Override
    public void setSessionId(String sid) {
        logo = sid;
    }

    /**
     * Fetches a token through the channel and finishes the session from the token reply.
     */
    @Override
    public void requestSmsCode(
            final String appId, final String appSecret, final AuthSession session) {
        TestReporter.report(4001, "getToken调用", "CM", "CM");
        channel.requestToken(appId, appSecret, (int) session.timeout, null);
        channel.setTokenCallback(new ChannelCallback() {
            @Override
            public void onResult(String channel, String resultData, int what, String operatorName,
                    int resultCode, String resultMsg, String appSecret, String traceId,
                    String queryTime, Bundle extra) {
                try {
                    session.setStage(2005);
                    Logger.d("UICmAuthHelper", "cm getToken=" + " channel:" + channel + ",what:"
                            + what + ",resultMsg:" + resultMsg);

                    if (session.done) {
                        Logger.w("UICmAuthHelper",
                                "alreadyDone sendMsg，cm getToken=" + " channel:" + channel
                                        + ",what:" + what + ",resultMsg:" + resultMsg);
                        return;
                    }
                    ChannelResult r = new ChannelResult("CM");
                    r.channel = channel;
                    session.result.channel = channel;
                    r.channel = channel;
                    r.setResult(resultCode, appSecret, operatorName, resultMsg, queryTime,
                            extra != null
                                    ? extra.getString("cm_authtype", "")
                                    : "");
                    session.operator = operatorName;
                    // For token requests the success code is 2000, not the 6000 used by login;
                    // only then is the success message copied.
                    if (2000 == what) {
                        session.message = r.successMsg;
                    }
                    // The session finishes with the reply's code, and any exception during
                    // handling finishes it with 2001.
                    session.finish(what);
                } catch (Throwable e) {
                    Logger.e("UICmAuthHelper", "cmcc getToken e:" + e);

                    session.finish(2001);
                }
            }
        });
    }

    @Override
    public void closeLoginAuthView(boolean complete, final RequestCallback<String> callback) {
        // Only a LoginAuth session without an accepted login is recorded as a user cancel: a 6010
        // CM result is added and the session finishes with 6002.
        if (verifyCall != null && verifyCall.type == AuthSession.AuthType.LoginAuth && !loginDone) {
            verifyCall.message = "用户取消登录";

            verifyCall.result.channel = "CM";
            verifyCall.operator = "CM";
            ChannelResult r = new ChannelResult("CM");
            r.setResult("CM", 6010, "用户取消登录", null);
            r.channel = "CM";
            verifyCall.result.channelResults.add(r);
            verifyCall.finish(6002);
        }
        // verifyCall is cleared only after both dismiss calls return; if either throws, the
        // session stays held.
        try {
            LoginViewInspector.dismissLoginPage(complete, callback);

            channel.invoke(ChannelConstants.DISMISS_LOGIN_PAGE, null);
            verifyCall = null;
        } catch (Throwable e) {
            Logger.e("UICmAuthHelper", "cmcc closeLoginAuthView e:" + e);
        }
    }

    @Override
    public boolean canStartLoginPage(Activity activity) {
        // Asks the channel whether the given activity is its login-auth activity, and unboxes the
        // answer.
        return (boolean) channel.invoke(ChannelConstants.IS_LOGIN_AUTH_ACTIVITY, activity);
    }

    @Override
    public void clearSmsCode(String phone) {
        // Only replaces the phone on the current session, and does nothing when there is none.
        if (verifyCall != null) {
            verifyCall.phone = phone;
        }
    }

    @Override
    public void verifyPhone(
            final String appId, final String appSecret, final AuthSession authCall) {
        Logger.i("UICmAuthHelper", "start cm loginAuth");
        // Starts a new attempt: clears loginDone and adopts authCall as the shared session used by
        // the handler and callbacks.
        loginDone = false;
        this.verifyCall = authCall;
        // Pre-fetch results are cached per SIM operator, so switching SIM cards misses the cache.
        final String operator = DeviceUtils2.getSimOperator(appContext);
        ChannelResult cr = cache.get(operator);
        // 缓存有效时直接使用缓存的预取号结果，否则重新预取号
        if (cr != null && cache.isValid(cr)) {
            // If the session already finished, the cache is cleared and the session finishes with
            // 2005 instead of opening a page.
            authCall.setStage(2005);
            if (authCall.done) {
                cache.clear();
                authCall.finish(2005);
                return;
            }

            final ChannelConfig c = cr.config;
            if (c != null && !TextUtils.isEmpty(c.appId)) {
                TestReporter.reportCacheHit(3002, "预取号使用的是缓存", "CM", c.channelKey);
                this.channelConfig = c;
                authCall.appId = c.appId;
                authCall.phone = cr.phone;
                authCall.result.channel = channelConfig.channelKey;

                // Channels other than CHANNEL_A and CHANNEL_B show CtLoginActivity, and those two
                // open the channel's own page through openLoginAuth.
                if (!ChannelConstants.CHANNEL_A.equals(channelConfig.channelKey)
                        && !ChannelConstants.CHANNEL_B.equals(channelConfig.channelKey)) {
                    startLoginActivity(channelConfig.appId, channelConfig.appSecret, cr.phone);
                    return;
                }
                openLoginAuth(authCall);
            } else {
                // A cached result whose config lacks an appId is discarded and the session ends
                // with 2021.
                cache.clear();
                authCall.finish(2021);
            }
            return;
        }

        // With no usable cache, the selector picks a config. A missing config or appId adds a 2006
        // "fetch config failed" result and finishes with 2017.
        final ChannelConfig c = authCall.channelManager.selector.pick(null, true);
        if (c == null || TextUtils.isEmpty(c.appId)) {
            ChannelResult r = new ChannelResult("CM");
            r.code = 2006;
            r.errorMsg = "fetch config failed";
            authCall.result.channelResults.add(r);
            authCall.finish(2017);
            return;
        }
        this.channelConfig = c;
        preGetPhoneInfo(c, authCall, new ChannelCallback() {

            @Override
            public void onResult(
                    String channel,
                    String resultData,
                    int what,
                    String operatorName,
                    int resultCode,
                    String resultMsg,
                    String appSecret,
                    String traceId,
                    String queryTime,
                    Bundle extra) {
                try {
                    Logger.d("UICmAuthHelper",
                            "cm loginAuth preGetPhoneInfo=" + resultData);
                    Logger.i("UICmAuthHelper",
                            "loginAuth appid: " + c.appId);
                    authCall.result.channel = channel;
                    ChannelResult r = new ChannelResult("CM");
                    r.channel = channel;
                    r.config = channelConfig;
                    r.setResult("CM", resultCode, resultMsg, appSecret, traceId, queryTime);

                    // 7000 is the pre-fetch success code, and any other code is a failure that may
                    // be retried.
                    if (7000 != what) {
                        if (6006 == what) {
                            clearPreGetCache();
                        }

                        // The failed channel is marked as used. When the selector's channelIndex
                        // is 1 and it offers a different channel, the failed result is recorded,
                        // channelConfig switches, and the pre-fetch reruns with this same
                        // callback. For example, a 7001 on the first channel with index 1 and
                        // another channel available starts a second pre-fetch instead of
                        // finishing.
                        authCall.channelManager.selector.markUsed(channel);
                        int index = authCall.channelManager.selector.channelIndex;
                        if (index == 1) {
                            // 换用下一个通道重新预取号
                            ChannelConfig next = authCall.channelManager.selector.pick(null, false);
                            if (next != null && !channel.equals(next.channelKey)) {
                                if (authCall.done) {
                                    Logger.w("UICmAuthHelper",
                                            "alreadyDone sendMsg1，cu"
                                                    + " loginAuth preGetPhoneInfo="
                                                    + resultData);
                                    return;
                                }
                                authCall.result.channelResults.add(r);
                                channelConfig = next;
                                preGetPhoneInfo(next, authCall, this);
                                return;
                            }
                        }
                    }

                    // Reached on success or when no retry was started.
                    authCall.setStage(2005);

                    if (authCall.done) {
                        Logger.w("UICmAuthHelper",
                                "alreadyDone sendMsg，cm loginAuth preGetPhoneInfo="
                                        + resultData);
                        return;
                    }
                    // Success caches the result under the SIM operator, keeps its success text as
                    // preGetPhoneMessage, and fills operator, appId and phone before routing to
                    // the same page choice as the cache path.
                    if (7000 == what) {
                        cache.put(operator, r);
                        preGetPhoneMessage = r.successMsg;
                        authCall.operator = "CM";
                        authCall.appId = channelConfig.appId;
                        authCall.phone = r.phone;
                        authCall.result.channel = channelConfig.channelKey;

                        if (!ChannelConstants.CHANNEL_A.equals(channelConfig.channelKey)
                                && !ChannelConstants.CHANNEL_B.equals(channelConfig.channelKey)) {
                            startLoginActivity(channelConfig.appId, channelConfig.appSecret,
                                    r.phone);
                            return;
                        }
                        openLoginAuth(authCall);
                        return;
                    }

                    // A failed pre-fetch finishes with its own code, except 7001, which becomes
                    // 6001. For example, 6006 finishes with 6006 after the cache is cleared.
                    authCall.message = r.errorMsg;
                    authCall.result.channelResults.add(r);
                    int errorCode = what;
                    if (7001 == what) {
                        errorCode = 6001;
                    }
                    authCall.finish(errorCode);
                } catch (Throwable tr) {
                    Logger.error("UICmAuthHelper", "cmcc getAccesscode3 e: ", tr);
                    authCall.finish(6001);
                }
            }
        });
    }

    @Override
    public boolean isLocalSupported(Context context) {
        try {
            // Reports support before initialization, and afterwards asks the channel whether an
            // activity resolves; an exception returns false.
            if (!isInitialized()) {
                return true;
            }
            return (boolean) channel.invoke(ChannelConstants.HAS_ACTIVITY_RESOLVES, context);
        } catch (Throwable e) {
            Logger.w("UICmAuthHelper", "hasActivityResolves", e);
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (verifyCall != null) {
            // Back press cancels the held session with reason 1.
            verifyCall.cancel(1);
        }
    }

    @Override
    public void reset() {
        // Drops the session and listener without finishing the session.
        if (verifyCall != null) {
            verifyCall = null;
        }

        verifyListener = null;
    }

    @Override
    public void resumeTimeout() {
        // Re-arms the session timer and the 2005 timeout and clears result state, only when a
        // session with a result exists.
        if (verifyCall != null && verifyCall.result != null) {
            verifyCall.startTimer();
            handler.sendEmptyMessageDelayed(2005, verifyCall.timeout);
            verifyCall.result.clearState();
        }
    }

    @Override
    public boolean isAvailable() {
        // Available only while a session is held, between verifyPhone and a cancel, close or
        // reset.
        return verifyCall != null;
    }
}
