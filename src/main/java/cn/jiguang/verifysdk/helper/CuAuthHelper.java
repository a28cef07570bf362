/*
 * Lazily creates one shared helper for the CU operator and pre-fetches phone info through a
 * per-device result cache, an environment check, channel config selection and the channel SDK's
 * preLogin. getInstance builds the concrete subclass through the factory given to setFactory, so
 * setFactory has to come first. The static channel list and map are filled in that first
 * initialization, and the first registered wrapper becomes the default channel used by setSdkFlag
 * and clearCache. On an SDK failure with automatic switching on, the callback re-enters
 * preGetPhoneInfo with the next config and itself as the callback. A success stores the result in
 * the cache and its token in the token field.
 */
package cn.jiguang.verifysdk.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.model.ChannelResult;
import cn.jiguang.verifysdk.model.config.ChannelConfig;
import cn.jiguang.verifysdk.helper.channel.ChannelCallback;
import cn.jiguang.verifysdk.helper.channel.ChannelConstants;
import cn.jiguang.verifysdk.helper.channel.sdk.cu.CuSdkFactory;
import cn.jiguang.verifysdk.impl.VerifyManager;
import cn.jiguang.verifysdk.net.DeviceUtils2;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.test.TestReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CuAuthHelper implements LoginPageController {

    /**
     * Names of the channel wrappers registered during initialization, in insertion order. The
     * first entry picks the default channel.
     */
    private static ArrayList<String> channelNames = new ArrayList<>(3);
    /**
     * Channel name to SDK wrapper, shared with subclasses. preGetPhoneInfo sends 7001 when a
     * config names a channel missing here.
     */
    protected static Map<String, ChannelConstants> channelMap = new HashMap<>(3);
    /**
     * The first registered wrapper. setSdkFlag skips it when null, but clearCache calls it without
     * a check.
     */
    private static ChannelConstants channel;
    private static CuAuthHelper instance;
    private static CuAuthFactory factory;
    public final Object lock = new Object();
    /**
     * Token from the most recent successful pre-fetch, written by the SDK callback.
     */
    public String token;
    /**
     * Pre-fetch results keyed by DeviceUtils2.getCacheKey of the stored application context.
     */
    public ResultCache<ChannelResult> cache = new LoginResultCache();
    public Context context;

    public static void setFactory(CuAuthFactory f) {
        factory = f;
    }

    /**
     * True only when an instance exists or can be built and the subclass's checkSupport accepts
     * the context.
     */
    public static boolean isAvailable(Context context) {
        CuAuthHelper ins = getInstance(context);
        return ins != null && ins.checkSupport(context);
    }

    public static CuAuthHelper getInstance(final Context mContext) {
        // Only the CU channel id is checked. When it is not allowed, null is returned even if an
        // instance already exists.
        if (!AuthHelperManager.isChannelAllowed(ChannelConstants.CU_CHANNEL)) {
            Logger.debug("CuAuthHelper", "isSupportLoacl CU false");
            return null;
        }

        // Double-checked under the class lock so concurrent first calls build the instance once.
        // If nothing registers, instance stays null and later calls retry.
        if (instance == null) {
            synchronized (CuAuthHelper.class) {
                if (instance == null) {
                    try {
                        // With CU2_DISABLED set, no wrapper is created, the name list stays empty
                        // and no instance is built.
                        if (!ChannelConstants.CU2_DISABLED) {
                            try {
                                ChannelConstants cu2 = CuSdkFactory.create(mContext);
                                if (cu2 != null) {
                                    channelNames.add(cu2.getName());
                                    channelMap.put(cu2.getName(), cu2);
                                }
                            } catch (Throwable ex) {
                                Logger.info("CuAuthHelper", ex.getLocalizedMessage() + ": cu2 instance exception");
                            }
                        }
                        if (channelNames.size() > 0) {
                            channel = channelMap.get(channelNames.get(0));
                            instance = factory.create(mContext);
                        } else {
                            Logger.debug("CuAuthHelper", "init Did not find cucc sdk all");
                        }
                    } catch (Throwable ex) {
                        Logger.errorWithThrowable("CuAuthHelper", "init cucc sdk failed:", ex);
                    }
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public CuAuthHelper(Context mContext) {
        // Keeps only the application context. A null argument leaves context null, and cache keys
        // are then computed from null.
        if (mContext != null) {
            this.context = mContext.getApplicationContext();
        }
    }

    /**
     * Forwards the flag to the default channel wrapper as OPTION_FLAG. Before initialization this
     * does nothing.
     */
    public void setSdkFlag(boolean n) {
        if (channel != null) {
            channel.setOption(ChannelConstants.OPTION_FLAG, n);
        }
    }

    public abstract void requestConfig(AuthSession session);

    public abstract void setAppId(String str);

    public abstract boolean checkSupport(Context context);

    public abstract void requestAuth(ChannelConfig config, final AuthSession session);

    public abstract void loginAuth(VerifyListener listener);

    public abstract boolean isLocalAvailable();

    public List<String> getChannelNames() {
        return channelNames;
    }

    public boolean hasCachedNumber() {
        final String key = DeviceUtils2.getCacheKey(context);
        ChannelResult channelResult = cache.get(key);

        return channelResult != null && cache.isValid(channelResult);
    }

    @Override
    public void clearCache() {
        // Empties this helper's cache and has the default wrapper clear its own. The callback
        // triggers this on a 6006 result.
        cache.clear();
        channel.clearCache();
        TestReporter.report(3004, "清除预取号缓存", "CU");
    }

    public void preGetPhoneInfo(ChannelConfig config, final AuthSession session, ChannelCallback callback) {
        Logger.info("CuAuthHelper", "CU start preGetPhoneInfo");
        // Computed once and captured by the callback, so a success is cached under the key used
        // for this lookup.
        final String key = DeviceUtils2.getCacheKey(context);
        ChannelResult channelResult = cache.get(key);
        // A valid cached entry is reported as 7000 at once, without an environment check or SDK
        // call.
        if (channelResult != null && cache.isValid(channelResult)) {
            TestReporter.report(3002, "预取号使用的是缓存", "CU", channelResult.channel);
            session.extraInfo = channelResult.extraInfo;
            session.trace.results.add(channelResult);
            session.trace.channel = channelResult.channel;
            session.operator = "CU";
            session.sendResult(7000);
            return;
        }
        Message mMessage = new Message();
        // mMessage.what becomes session.checkCode regardless of the result. A nonzero return is
        // sent as the final code.
        int check = VerifyManager.getInstance().checkEnvironment(context, false, mMessage, false);
        session.checkCode = mMessage.what;

        if (check != 0) {
            session.sendResult(check);
            return;
        }

        // A null config means a first attempt, so the selector supplies one. Unlike the CT flow,
        // only a missing config gives 2017. An empty appId goes to the SDK as is.
        if (config == null) {
            config = session.config.channelSelector.nextCuConfig(null, true);
        }

        if (config == null) {
            channelResult = new ChannelResult("CU");
            channelResult.code = 2006;
            channelResult.message = "fetch config failed";
            session.trace.results.add(channelResult);
            session.sendResult(2017);
            return;
        }

        final ChannelConfig config2 = config;

        // A callback passed in comes from a retry and is reused. Otherwise a new one maps the SDK
        // result into the session.
        ChannelCallback callback2 = callback != null ? callback : new ChannelCallback() {
            @Override
            public void onResult(String channel, final String token, final int what, String ctData, int code, String resultMsg, final String gwAuth, String extra1, String extra2, Bundle info) {
                try {
                    Logger.debug("CuAuthHelper", "cu preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + resultMsg + " ,resultData=" + token);
                    Logger.info("CuAuthHelper", "prelogin appid: " + config2.appId);
                    final ChannelResult channelResult = new ChannelResult("CU");
                    channelResult.channel = channel;
                    channelResult.config = config2;
                    // Builds the CU result from the SDK's code, message, gateway auth and both
                    // extras.
                    channelResult.setCuResult("CU", code, resultMsg, gwAuth, extra1, extra2);

                    // A 6006 also empties both caches. The failing channel is marked in the
                    // selector before a different one is tried.
                    if (7000 != what) {
                        if (6006 == what) {
                            clearCache();
                        }
                        session.config.channelSelector.markFailed(channel);
                        // With auto channel switching on, retry with the next configured channel
                        if (1 == session.config.channelSelector.autoChannel) {
                            ChannelConfig config3 = session.config.channelSelector.nextCuConfig(null, false);
                            // Retry only with a different channel. The failed result joins the
                            // trace before the next attempt.
                            if (config3 != null && !channel.equals(config3.channel)) {
                                if (session.done) {
                                    Logger.warn("CuAuthHelper", "alreadyDone sendMsg1，cu preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + resultMsg + " ,resultData=" + token);
                                    return;
                                }

                                session.trace.results.add(channelResult);
                                session.trace.channel = config3.channel;
                                preGetPhoneInfo(config3, session, this);
                                return;
                            } else {
                                Logger.debug("CuAuthHelper", "cu preGetPhoneInfo cuInfo no!");
                            }
                        } else {
                            Logger.debug("CuAuthHelper", "cu preGetPhoneInfo autoChannel != 1");
                        }
                    }

                    // Unlike the CT callback, the 2005 record and the done check come after the
                    // failure handling. A late failure can therefore still mark its channel failed
                    // and clear caches before it is dropped.
                    session.recordCode(2005);
                    if (session.done) {
                        Logger.warn("CuAuthHelper", "alreadyDone sendMsg，cu preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + resultMsg + " ,resultData=" + token);
                        return;
                    }
                    session.trace.channel = channel;
                    session.trace.results.add(channelResult);

                    if (7000 == what) {
                        // Success keeps the result's token on the helper and caches the whole
                        // result under the captured key.
                        CuAuthHelper.this.token = channelResult.token;

                        session.extraInfo = channelResult.extraInfo;
                        cache.put(key, channelResult);
                        session.operator = "CU";
                    } else {
                        // The failure message comes from the ChannelResult, not the raw resultMsg
                        // argument.
                        session.resultMsg = channelResult.message;
                    }
                    session.sendResult(what);
                } catch (Throwable e) {
                    Logger.error("CuAuthHelper", "cucc getAccesscode e: " + e);
                    session.sendResult(7001);
                }
            }
        };


        Logger.info("CuAuthHelper", "config info :" + config2);
        TestReporter.report(3003, "预取号调用", "CU", config2.channel);
        ChannelConstants channel = channelMap.get(config2.channel);
        // An unregistered channel name ends the session with 7001 instead of calling the SDK.
        if (channel != null) {
            channel.init(config2.appId, config2.appKey, (int) session.timeout, null);
            channel.preLogin(callback2);
        } else {
            Logger.error("CuAuthHelper", "cucc preGetPhoneInfo no channel: " + config2.channel);
            session.sendResult(7001);
        }
    }

    public interface CuAuthFactory {
        CuAuthHelper create(Context context);
    }
}
