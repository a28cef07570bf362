/*
 * Lazily builds one shared helper for the CT operator and pre-fetches phone info through a
 * per-device result cache, an environment check, channel config selection and the channel SDK's
 * preLogin. getInstance builds the concrete subclass through the factory given to setFactory, so
 * setFactory has to come first. The static channel list and map are filled in that first
 * initialization, and the first registered wrapper becomes the default channel. preGetPhoneInfo
 * reports through session.sendResult: 7000 on a cache hit or success, the environment check code,
 * 2017 when no usable config exists, or the SDK's code. On a failure with automatic switching on,
 * the callback calls preGetPhoneInfo again with the next config and passes itself as the callback.
 */
package cn.jiguang.verifysdk.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.model.ChannelResult;
import cn.jiguang.verifysdk.model.config.ChannelConfig;
import cn.jiguang.verifysdk.helper.channel.ChannelCallback;
import cn.jiguang.verifysdk.helper.channel.ChannelConstants;
import cn.jiguang.verifysdk.helper.channel.sdk.ct.CtSdkFactory;
import cn.jiguang.verifysdk.impl.VerifyManager;
import cn.jiguang.verifysdk.net.DeviceUtils2;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.test.TestReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CtAuthHelper implements LoginPageController {

    /**
     * Names of the channel SDK wrappers registered during initialization, in insertion order. The
     * first entry picks the default channel. The list is static, so every instance sees it.
     */
    private static ArrayList<String> channelNames = new ArrayList<>(2);
    /**
     * Maps each registered channel name to its SDK wrapper. preGetPhoneInfo looks up
     * config2.channel here.
     */
    private static Map<String, ChannelConstants> channelMap = new HashMap<>(2);
    /**
     * The wrapper for the first registered name, set just before the instance is created.
     */
    protected static ChannelConstants channel;
    private static CtAuthHelper instance;
    private static CtAuthFactory factory;
    /**
     * Pre-fetch results keyed by DeviceUtils2.getCacheKey. An entry is used only when isValid
     * accepts it.
     */
    public ResultCache<ChannelResult> cache = new PreGetResultCache();
    public Context context;

    public static void setFactory(CtAuthFactory f) {
        factory = f;
    }

    /**
     * True only when an instance can be obtained and the subclass's checkSupport accepts the
     * context. The call may trigger the one-time initialization.
     */
    public static boolean isAvailable(Context context) {
        CtAuthHelper ins = getInstance(context);
        return ins != null && ins.checkSupport(context);
    }

    public static CtAuthHelper getInstance(Context mContext) {
        // If none of the three CT channel ids is allowed, this returns null even when an instance
        // already exists, because the check comes before the instance lookup.
        if (!(AuthHelperManager.isChannelAllowed(ChannelConstants.CT_CHANNEL)
                || AuthHelperManager.isChannelAllowed(ChannelConstants.CT2_CHANNEL)
                || AuthHelperManager.isChannelAllowed(ChannelConstants.CT3_CHANNEL))) {
            Logger.debug("CtAuthHelper", "isSupportLoacl CT false");
            return null;
        }
        // Double-checked under the class lock so concurrent first calls build the instance once.
        // If no SDK registers, instance stays null and a later call retries the whole
        // initialization.
        if (instance == null) {
            synchronized (CtAuthHelper.class) {
                if (instance == null) {
                    try {
                        // A failure creating the SDK wrapper is only logged. The name list then
                        // stays empty, so control reaches the "did not find" branch instead of the
                        // outer handlers.
                        try {
                            ChannelConstants ct2 = CtSdkFactory.create(mContext);
                            if (ct2 != null) {
                                String name = ct2.getName();
                                channelNames.add(name);
                                channelMap.put(name, ct2);
                            }
                        } catch (Throwable ex) {
                            Logger.info("CtAuthHelper", ex.getLocalizedMessage() + ": ct2 instance exception");
                        }
                        if (channelNames.size() > 0) {
                            channel = channelMap.get(channelNames.get(0));
                            instance = factory.create(mContext);
                        } else {
                            Logger.debug("CtAuthHelper", "init Did not find ctcc sdk all");
                        }
                    } catch (NoClassDefFoundError ex) {
                        Logger.info("CtAuthHelper", "init Did not find ctcc sdk");
                    } catch (Throwable ex) {
                        Logger.errorWithThrowable("CtAuthHelper", "init ctcc sdk failed:", ex);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance, this neither initializes nor checks whether CT channels are allowed.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    public CtAuthHelper() {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public abstract void requestToken(Context mContext, String appKey, String appSecret, AuthSession session);

    public abstract void setAppId(String str);

    public abstract boolean checkSupport(Context context);

    public abstract void authorize(Context activity, final AuthSession session);

    public abstract void loginAuth(final VerifyListener listener);

    public abstract boolean isLocalAvailable();

    /**
     * True only when this device's key holds an entry that the cache still accepts as valid.
     */
    public boolean hasCachedNumber() {
        final String key = DeviceUtils2.getCacheKey(context);
        ChannelResult channelResult = cache.get(key);
        return channelResult != null && cache.isValid(channelResult);
    }

    @Override
    public void clearCache() {
        // Called by the SDK callback when it reports 6006, as well as through LoginPageController.
        cache.clear();
        TestReporter.report(3004, "清除预取号缓存", "CT");
    }

    public void preGetPhoneInfo(final Context context, ChannelConfig config, final AuthSession session, ChannelCallback callback) {
        Logger.info("CtAuthHelper", "CT start preGetPhoneInfo");
        // The key is computed once and captured by the callback, so a success is stored under the
        // same key used for this lookup.
        final String key = DeviceUtils2.getCacheKey(context);
        ChannelResult channelResult = cache.get(key);
        // A valid cached result short-circuits everything: the session is filled from it and 7000
        // is sent without an environment check or SDK call.
        if (channelResult != null && cache.isValid(channelResult)) {
            TestReporter.report(3002, "预取号使用的是缓存", "CT", channelResult.channel);

            session.extraInfo = channelResult.extraInfo;
            session.trace.results.add(channelResult);
            session.operator = "CT";
            session.trace.channel = channelResult.channel;
            session.sendResult(7000);
            return;
        }
        Message mMessage = new Message();
        // mMessage.what is stored as session.checkCode whatever the return value. A nonzero return
        // ends the call with that value as the result.
        int check = VerifyManager.getInstance().checkEnvironment(context, false, mMessage, false);
        session.checkCode = mMessage.what;

        if (check != 0) {
            session.sendResult(check);
            return;
        }

        // A config passed in comes from a retry. Otherwise it is taken from the selector with
        // nextCtConfig(null, true). A missing config or empty appId records a 2006 result and
        // sends 2017.
        final ChannelConfig config2 = config != null ? config : session.config.channelSelector.nextCtConfig(null, true);
        if (config2 == null || TextUtils.isEmpty(config2.appId)) {
            channelResult = new ChannelResult("CT");
            channelResult.code = 2006;
            channelResult.message = "fetch config failed";
            session.trace.results.add(channelResult);
            session.sendResult(2017);
            return;
        }

        // A callback passed in comes from a retry and is reused. Otherwise a new one turns the SDK
        // result into a ChannelResult and finishes the session.
        final ChannelCallback callback2 = callback != null ? callback : new ChannelCallback() {
            @Override
            public void onResult(String channel, final String resultData, int what, String ctData, int code, String
                    resultMsg, final String gwAuth, String extra1, String extra2, Bundle info) {
                try {
                    session.recordCode(2005);
                    Logger.debug("CtAuthHelper", "ct prelogin get result:" + resultData);
                    Logger.debug("CtAuthHelper", "ct prelogin get channel:" + channel);
                    Logger.debug("CtAuthHelper", "ct prelogin get what:" + what);
                    Logger.debug("CtAuthHelper", "ct prelogin get resultMsg:" + resultMsg);
                    Logger.info("CtAuthHelper", "prelogin appid: " + config2.appId);
                    // A result that arrives after the session has finished is logged and dropped.
                    if (session.done) {
                        Logger.warn("CtAuthHelper", "alreadyDone sendMsg，ct prelogin get result:" + resultData + "，resultMsg:" + resultMsg);
                        return;
                    }
                    session.trace.channel = channel;

                    final ChannelResult channelResult = new ChannelResult("CT");
                    channelResult.config = config2;
                    channelResult.channel = channel;
                    // The CT2 gateway auth value is read from the optional Bundle under
                    // ct2_gwAuth. A null Bundle passes null.
                    channelResult.setCtResult("CT", code, resultMsg, gwAuth, extra1, ctData, info != null ? info.getString("ct2_gwAuth") : null);

                    // Any what other than 7000 is a failure. A 6006 also empties the cache, and
                    // the failing channel is marked in the selector before a fallback is sought.
                    if (7000 != what) {
                        if (6006 == what) {
                            clearCache();
                        }
                        session.config.channelSelector.markFailed(channel);
                        // With auto channel switching on, retry with the next configured channel
                        if (1 == session.config.channelSelector.autoChannel) {
                            ChannelConfig config3 = session.config.channelSelector.nextCtConfig(null, false);
                            // Retry only with a channel different from the one that just failed.
                            // The failed result joins the trace before the retry starts.
                            if (config3 != null && !channel.equals(config3.channel)) {
                                if (session.done) {
                                    Logger.warn("CtAuthHelper", "alreadyDone sendMsg1，cu preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + resultMsg + " ,resultData=" + resultData);
                                    return;
                                }

                                session.trace.results.add(channelResult);
                                session.trace.channel = config3.channel;
                                preGetPhoneInfo(context, config3, session, this);
                                return;
                            } else {
                                Logger.debug("CtAuthHelper", "ct preGetPhoneInfo ctInfo no!");
                            }
                        } else {
                            Logger.debug("CtAuthHelper", "ct preGetPhoneInfo autoChannel != 1");
                        }
                    }
                    // Reached on success, or on a failure with switching off or no other channel
                    // left.
                    session.trace.results.add(channelResult);

                    if (7000 == what) {
                        // Only a 7000 result is cached. session.operator takes the result's
                        // operator field rather than the literal "CT" used on a cache hit.
                        cache.put(key, channelResult);
                        session.extraInfo = channelResult.extraInfo;
                        session.operator = channelResult.operator;
                    } else {
                        session.resultMsg = resultMsg;
                    }
                    session.sendResult(what);
                } catch (Throwable e) {
                    Logger.error("CtAuthHelper", "ct prelogin e: " + e);
                    session.sendResult(7001);
                }
            }
        };
        Logger.info("CtAuthHelper", "config info :" + config2);
        Logger.info("CtAuthHelper", "CT SIZE:" + channelMap.size());
        TestReporter.report(3003, "预取号调用", "CT", config2.channel);
        // The wrapper is initialized with this config's appId, appKey and the session timeout cast
        // to int. preLogin then reports back through callback2.onResult.
        channelMap.get(config2.channel).init(config2.appId, config2.appKey, (int) session.timeout, null);
        channelMap.get(config2.channel).preLogin(callback2);
    }

    public List<String> getChannelNames() {
        // Returns the shared static list itself, so changes by a caller affect all instances.
        return channelNames;
    }

    /**
     * Supplied through setFactory. getInstance calls create once at least one SDK channel has
     * registered.
     */
    public interface CtAuthFactory {
        CtAuthHelper create(Context context);
    }
}
