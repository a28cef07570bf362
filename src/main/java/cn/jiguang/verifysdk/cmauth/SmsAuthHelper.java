/*
 * Runs the SMS-code login. startLoginAuth stores the session and opens SmsLoginActivity. verifySms
 * passes the entered code to verifyCode and turns the outcome into a session result.
 * finishWithCode covers the page closing first. Each of these drops the session field after it
 * runs, so later calls find no session and write nothing.
 */
package cn.jiguang.verifysdk.cmauth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jiguang.verifysdk.SmsLoginActivity;
import cn.jiguang.verifysdk.VerifyActivityRef;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.helper.BaseSmsHelper;
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.model.ChannelResult;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.sms.callback.SmsCallback;

import java.lang.ref.WeakReference;

/**
 * 针对短信验证登录的处理
 */
public class SmsAuthHelper extends BaseSmsHelper {

    /**
     * Guards finishWithCode only; the verify callbacks do not take it.
     */
    private final Object lock = new Object();
    private WeakReference<VerifyActivityRef> activityRef;
    /**
     * Reset by startLoginAuth; every finish path checks it before writing a result.
     */
    private boolean finished = false;
    private AuthSession verifySession;

    @Override
    public void startLoginAuth(Context context, AuthSession session) {
        this.context = context;
        Logger.debug("UISMSAuthHelper", "UISMSAuthHelper start loginAuth");
        finished = false;
        verifySession = session;
        session.mark(2005);
        if (session.finished) {
            session.finish(2005);
            return;
        }
        this.startSmsActivity(context);
    }

    @Override
    public void setActivityRef(VerifyActivityRef factory) {
        activityRef = new WeakReference<>(factory);
    }

    @Override
    public void finishWithCode(int type) {
        synchronized (lock) {
            if (verifySession != null && !finished) {
                if (type == 6002) {
                    verifySession.message = "用户取消登录";
                } else if (type == 6003) {
                    verifySession.message = "UI 资源加载异常";
                }
                verifySession.channel = "SMS";
                ChannelResult r = new ChannelResult("SMS");
                r.set("SMS", 6010, "用户取消登录", null);
                verifySession.result.results.add(r);
                verifySession.finish(type);
            }
            verifySession = null;
        }
    }

    /**
     * SMS login keeps no cache and needs no cancel, reset or click handling, so this and the three
     * methods below are empty.
     */
    @Override
    public void clearCache() {

    }

    @Override
    public void cancelLogin() {

    }

    @Override
    public void resetLogin() {

    }

    @Override
    public void onLoginClick() {

    }

    /**
     * The caller's callback runs first, then the outcome is recorded. Failure adds a 4001 result
     * and finishes with 4001. Success adds a 4000 result, stores the phone, and finishes with the
     * code from verifyCode.
     */
    @Override
    public void verifySms(String phoneNumber, String code, final SmsCallback callback) {
        SmsCallback smsEventListener = new SmsCallback() {

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
                Log.e("UISMSAuthHelper", "smsEventFail  " + code + "errmsg " + msg);
                try {
                    if (verifySession != null) {
                        if (!finished) {
                            verifySession.message = msg;
                            verifySession.channel = "SMS";
                            ChannelResult r = new ChannelResult("SMS");
                            r.set("SMS", 4001, msg, null);
                            verifySession.result.results.add(r);
                            verifySession.finish(4001);
                        }
                    }
                    // Dropped even when no result was written, so later callbacks find no session.
                    verifySession = null;
                } catch (Throwable th) {
                    Logger.warn("UISMSAuthHelper", "sms verify e: " + th);
                    if (verifySession != null) {
                        verifySession.finish(4001);
                    }
                }
            }

            @Override
            public void onSuccess(int code, String msg, String phone) {
                try {
                    Logger.debug("UISMSAuthHelper", "smsLogin verifySMS smsEventSuccess code:"+code+" msg:"+msg+" phone:"+phone);
                    callback.onSuccess(code, msg, phone);
                    if (verifySession != null) {
                        if (!finished) {
                            verifySession.message = "sms verify code success";
                            verifySession.channel = "SMS";
                            ChannelResult r = new ChannelResult("SMS");
                            r.set("SMS", 4000, "sms verify code success", null);
                            verifySession.result.results.add(r);
                            verifySession.phone = phone;
                            // Finishes with the code passed by verifyCode, not the 4000 stored in
                            // the result.
                            verifySession.finish(code);
                        }
                    }
                    verifySession = null;
                } catch (Throwable th) {
                    Logger.warn("UISMSAuthHelper", "sms verify e: " + th);
                    if (verifySession != null) {
                        verifySession.finish(4001);
                    }
                }
            }
        };
        verifyCode(phoneNumber, code, smsEventListener);
    }

    @Override
    public void fetchPhoneNumber(boolean isSim, RequestCallback<String> callback) {
        // Forwards to the registered page once and then drops the reference; without a live page
        // the callback is not called.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().fetchPhoneNumber(isSim, callback);
            clearActivityRef();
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
     * 短信验证登录
     */
    public void startSmsActivity(Context context) {
        // Opens SmsLoginActivity in a new task and passes autoFinish when a session is held; a
        // launch failure aborts the session with 6003.
        try {
            Intent i = new Intent();
            i.setClass(context, SmsLoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (verifySession != null) {
                i.putExtra("autoFinish", verifySession.autoFinish);
            }
            context.startActivity(i);
        } catch (Throwable e) {
            verifySession.abort(6003);
            Logger.warnFailure("UISMSAuthHelper", "sms startLoginActivity failed:" + e);
        }
    }
}
