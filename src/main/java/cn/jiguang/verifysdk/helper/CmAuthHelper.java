/*
 * Base class for the "CM" login-page controller. It is a lazily built process singleton that loads
 * up to two channel SDKs, registers them by name, and runs phone-info pre-fetch through them with
 * a result cache keyed by app key. getInstance loads the SDKs under a class lock, makes the first
 * loaded one the default, and asks the installed factory to build the concrete subclass, so
 * setFactory must run before the first successful getInstance. preGetPhoneInfo serves a valid
 * cached result. Otherwise it checks the environment, picks a channel config and calls that
 * channel's SDK with a listener that may move on to another selected channel when auto-switching
 * is on. Every outcome reaches the caller through VerifyRequest.sendResult.
 */
package cn.jiguang.verifysdk.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.PreLoginResult;
import cn.jiguang.verifysdk.core.VerifyRequest;
import cn.jiguang.verifysdk.core.config.ChannelConfig;
import cn.jiguang.verifysdk.helper.channel.ChannelResultListener;
import cn.jiguang.verifysdk.helper.channel.ChannelSdk;
import cn.jiguang.verifysdk.impl.VerifyManager;
import cn.jiguang.verifysdk.test.EventTracer;
import cn.jiguang.verifysdk.util.AppKeyUtils;
import cn.jiguang.verifysdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CmAuthHelper implements LoginPageController {
    /**
     * Channel names in load order. Index 0 decides defaultSdk. The list is static, so every
     * instance shares it, and getChannelNames returns this same list.
     */
    private static ArrayList<String> channelNames = new ArrayList<>(3);
    /**
     * SDKs keyed by the name each one reports. preGetPhoneInfo looks up the config's channel here,
     * so a config naming a channel that did not load ends in result 7001.
     */
    protected static Map<String, ChannelSdk> channelSdks = new HashMap<>(3);
    /**
     * The first SDK that loaded. It receives the cache-clear, channel-info and prefetch-switch
     * commands, and when it is null those calls do nothing.
     */
    protected static ChannelSdk defaultSdk;
    /**
     * Holds the factory, not a helper. getInstance calls it only after at least one SDK has
     * loaded.
     */
    private static CmAuthHelperFactory instance;
    /**
     * Stays null when no SDK loads or creation throws, so the next getInstance runs the whole
     * loading step again.
     */
    private static CmAuthHelper sharedHelper;
    /**
     * The application context from the first creation attempt that got a non-null context. It is
     * used for app-key lookups, environment checks and SDK creation.
     */
    public static Context appContext;
    /**
     * Set from the token of the last successful pre-fetch result.
     */
    public String token;
    /**
     * Pre-fetch results keyed by app key, with their lifetime taken from CacheTimeoutProvider.
     */
    public ResultCache<PreLoginResult> cache = new CacheTimeoutProvider();

    public static void setFactory(CmAuthHelperFactory instance) {
        CmAuthHelper.instance = instance;
    }

    /**
     * Returns false when the helper could not be created, so a missing helper counts as
     * unsupported.
     */
    public static boolean isSupported(Context context) {
        CmAuthHelper helper = CmAuthHelper.getInstance(context);
        if (helper == null) {
            return false;
        } else {
            return helper.isLocalSupported(context);
        }
    }



    /**
     * Reports only whether a helper has already been built; unlike getInstance, it never triggers
     * loading.
     */
    public static boolean isInitialized() {
        if (sharedHelper == null) {
            return false;
        }
        return true;
    }


    /**
     * Returns null without loading anything when none of the three channel names is allowed.
     * Otherwise it builds the helper once, using double-checked locking on the class.
     */
    public static CmAuthHelper getInstance(Context context) {
        // With no local override in AuthHelperManager, isChannelAllowed is always true, so this
        // early return applies only when an override set excludes all three names.
        if (!AuthHelperManager.isChannelAllowed(ChannelSdk.CHANNEL_PRIMARY)
                && !AuthHelperManager.isChannelAllowed(ChannelSdk.CHANNEL_SECONDARY)
                && !AuthHelperManager.isChannelAllowed(ChannelSdk.CHANNEL_TERTIARY)) {
            Logger.verbose("CmAuthHelper", "isSupportLoacl CM false ");
            return null;
        }
        if (sharedHelper == null) {
            synchronized (CmAuthHelper.class) {
                if (sharedHelper == null) {
                    if (context != null) {
                        appContext = context.getApplicationContext();
                    }

                    // a missing CMCC SDK shows up as NoClassDefFoundError
                    try {
                        // Each loader has its own try, so a failure in one still lets the other
                        // register.
                        try {
                            ChannelSdk sdk = cn.jiguang.verifysdk.helper.channel.impl.cm.CmSdkLoader.create(appContext);
                            if (sdk != null) {
                                String channel = sdk.getName();
                                channelNames.add(channel);
                                channelSdks.put(channel, sdk);
                            }
                        } catch (Throwable th) {
                            Logger.debug("CmAuthHelper", th.getLocalizedMessage() + ": cm instance exception");
                        }

                        // The second loader is skipped entirely when ChannelSdk.disableSecondSdk
                        // is set.
                        if (!ChannelSdk.disableSecondSdk) {
                            try {
                                ChannelSdk secondSdk = cn.jiguang.verifysdk.helper.channel.impl.cm.CmSecondSdkLoader.create(appContext);
                                if (secondSdk != null) {
                                    String channel = secondSdk.getName();
                                    channelNames.add(channel);
                                    channelSdks.put(channel, secondSdk);
                                }
                            } catch (Throwable th) {
                                Logger.debug("CmAuthHelper", th.getLocalizedMessage() + ": cm2 instance exception");
                            }
                        }


                        // Example: the first loader throws and the second returns an SDK named X.
                        // channelNames becomes [X], defaultSdk becomes X's SDK, and the factory is
                        // called. The factory receives the caller's context, not appContext.
                        if (channelNames.size() > 0) {
                            defaultSdk = channelSdks.get(channelNames.get(0));
                            sharedHelper = instance.createInstance(context);
                        } else {
                            Logger.verbose("CmAuthHelper", "init Did not find cmcc sdk all");
                        }
                    } catch (NoClassDefFoundError e) {
                        Logger.debug("CmAuthHelper", "init Did not find cmcc sdk");
                    } catch (Throwable e) {
                        Logger.error("CmAuthHelper", "init cmcc sdk failed:", e);
                    }

                }
            }
        }
        return sharedHelper;
    }

    public abstract boolean isAvailable();

    public abstract boolean canStartLoginPage(Activity activity);

    /**
     * Clears this helper's cached results and the default SDK's cache. The listener also calls it
     * when a pre-fetch ends with code 6006.
     */
    @Override
    public void clearPreGetCache() {
        cache.clear();
        if (defaultSdk != null) {
            defaultSdk.invoke(ChannelSdk.CMD_CLEAR_CACHE, null);
        }
        EventTracer.trace(3004, "清除预取号缓存", "CM");
    }

    /**
     * event may be null, in which case the selector picks a config. On the first call listener is
     * null and one is built here; a retry passes that same listener back in, so every attempt
     * reports through one object.
     */
    public void preGetPhoneInfo(final ChannelConfig event,
                                final VerifyRequest info, ChannelResultListener listener) {
        Logger.debug("CmAuthHelper", "CM start preGetPhoneInfo");
        String appKey = AppKeyUtils.getAppKey(appContext);
        final PreLoginResult _caches = cache.get(appKey);
        // A valid cache hit short-circuits everything: no environment check and no SDK call. It
        // reports 7000 with the cached channel and appends the cached result to the record.
        if (_caches != null && cache.isValid(_caches)) {
            EventTracer.trace(3002, "预取号使用的是缓存", "CM", _caches.channel);
            info.extra = _caches.extra;
            info.provider = "CM";
            info.channelRecord.channel = _caches.channel;
            info.channelRecord.results.add(_caches);
            info.sendResult(7000);
            return;
        }

        // checkEnvironment writes its unsupported reason into this Message's what field, which is
        // copied onto info even when the check passes. A non-zero return is sent as the result
        // code as it stands.
        Message unSupportedErrorMsg = new Message();
        int checkPermRet = VerifyManager.getInstance().checkEnvironment(appContext, false,
                unSupportedErrorMsg, false);
        info.unsupportedCode = unSupportedErrorMsg.what;
        if (checkPermRet != 0) {
            info.sendResult(checkPermRet);
            return;
        }


        ChannelConfig channelInfo = event;
        if (channelInfo == null) {
            channelInfo = info.configHolder.channelSelector.select(null, true);
        }
        // When no config can be selected, a result carrying 2006 is recorded and 2017 is sent.
        if (channelInfo == null) {
            // config not found
            PreLoginResult hResult = new PreLoginResult("CM");
            hResult.channel = "CM";
            hResult.code = 2006;
            hResult.message = "fetch config failed";
            info.channelRecord.results.add(hResult);
            info.sendResult(2017);
            return;
        }
        if (listener == null) {
            // captured keeps the config that was current when the listener was built; later
            // attempts reuse this listener and therefore this captured value.
            final ChannelConfig captured = channelInfo;
            listener = new ChannelResultListener() {
                @Override
                public void onResult( String channel, String resultData,
                                          int what, String action,
                                          int customerErrorCode,
                                          String carrierResultMsg,
                                          String token,
                                          String carrierResultDesc,
                                          String op,
                                          Bundle bundle) {
                    try {
                        PreLoginResult hResult;
                        // 拿到结果
                        Logger.verbose("CmAuthHelper", "cm prelogin get result: channel:" + channel
                                + ", resultData:" + resultData
                                + ", resultMsg:" + carrierResultMsg);
                        Logger.debug(("CmAuthHelper"), "prelogin appid: " + captured.appId);
                        hResult = new PreLoginResult("CM");
                        hResult.channel = channel;
                        hResult.config = captured;
                        hResult.setCarrierResult(customerErrorCode, carrierResultMsg, carrierResultDesc);

                        // 判断是否需要二配
                        if (7000 != what) {
                            // Code 6006 clears both caches before the failure is handled.
                            if (6006 == what) {
                                // 这种情况下，取号使用缓存需要清空
                                clearPreGetCache();
                            }
                            // The failed channel is marked in the selector before a second config
                            // is requested, and another channel is tried only when autoChannel is
                            // 1.
                            info.configHolder.channelSelector.markFailed(channel);
                            if (1 == info.configHolder.channelSelector.autoChannel) {
                                // 判断二配信息是否可用
                                ChannelConfig cmInfo = info.configHolder.channelSelector.select(null, false);
                                // Stops when nothing is selected or the selector returns the
                                // channel that just failed. Example: A fails and B is selected, so
                                // A's result is recorded, the record's channel becomes B, and B is
                                // requested. If B fails and the selector returns B or null, B's
                                // result and code are sent.
                                if (cmInfo == null || channel.equals(cmInfo.channel)) {
                                    // 二配信息不可用或者已经是二配之后的结果
                                    Logger.verbose("CmAuthHelper", "cm preGetPhoneInfo cmInfo no!");
                                    info.recordEvent(2005);

                                    // A request that has already been answered only logs late
                                    // results. Each branch checks this after recordEvent(2005) and
                                    // before touching the record or sending.
                                    if (info.alreadyDone) {
                                        Logger.info("CmAuthHelper", "cm prelogin get result: channel:" + channel
                                                + ", resultData:" + resultData
                                                + ", resultMsg:" + carrierResultMsg);
                                        return;
                                    }

                                    // 发送失败消息
                                    info.channelRecord.channel = channel;
                                    info.channelRecord.results.add(hResult);
                                    info.sendResult(what);
                                    return;
                                } else {
                                    if (info.alreadyDone) {
                                        Logger.info("CmAuthHelper",
                                                "alreadyDone sendMsg1，cm preGetPhoneInfo channel=" + channel + " ,what=" + what + " ,resultMsg=" + carrierResultMsg + " ,resultData=" + resultData);
                                        return;
                                    }
                                    // The failed attempt is appended before the retry, so
                                    // channelRecord.results keeps every attempt in order.
                                    info.channelRecord.results.add(hResult);
                                    // 需要二配
                                    info.channelRecord.channel = cmInfo.channel;
                                    preGetPhoneInfo(cmInfo, info, this);
                                    return;
                                }
                            } else {
                                // 非二配模式
                                Logger.verbose("CmAuthHelper", "cm preGetPhoneInfo autoChannel != 1");
                                info.recordEvent(2005);

                                if (info.alreadyDone) {
                                    Logger.info("CmAuthHelper", "cm prelogin get result: channel:" + channel
                                            + ", resultData:" + resultData
                                            + ", resultMsg:" + carrierResultMsg);
                                    return;
                                }
                                // 发送失败消息
                                info.channelRecord.channel = channel;
                                info.channelRecord.results.add(hResult);
                                info.sendResult(what);
                                return;
                            }
                        }
                        info.recordEvent(2005);

                        if (info.alreadyDone) {
                            Logger.info("CmAuthHelper", "cm prelogin get result: channel:" + channel
                                    + ", resultData:" + resultData
                                    + ", resultMsg:" + carrierResultMsg);
                            return;
                        }
                        // 发送预取号成功消息
                        info.channelRecord.channel = channel;
                        info.channelRecord.results.add(hResult);
                        if (7000 == what) {
                            // 通道授权成功
                            CmAuthHelper.this.token = hResult.token;
                            info.extra = hResult.extra;
                            cache.put(appKey, hResult);
                            info.provider = "CM";
                        }
                        info.sendResult(what);
                    } catch (Throwable t) {
                        Logger.error("CmAuthHelper",
                                "CM getPhoneInfo result error." + t.getMessage(), t);
                        info.sendResult(7001);
                    }
                }
            };
        }
        Logger.debug("CmAuthHelper", "config info :" + channelInfo);
        EventTracer.trace(3003, "预取号调用", "CM", channelInfo.channel);
        // The SDK is looked up by the config's channel, not the default, and is initialised with
        // that config's appId and appKey before every getPhoneInfo, so a retry uses the new
        // channel's credentials. The long timeout is narrowed to int.
        final ChannelSdk channelSdk = channelSdks.get(channelInfo.channel);
        if (channelSdk != null) {
            channelSdk.init(channelInfo.appId, channelInfo.appKey, (int) info.timeout, null);
            channelSdk.getPhoneInfo(listener);
        } else {
            // An unknown channel sends 7001 directly, and the listener is never invoked.
            Logger.warn("CmAuthHelper", "cmcc preGetPhoneInfo no channel: " + channelInfo.channel);
            info.sendResult(7001);
        }
    }

    public  abstract void  verifyPhone(String token, String verifyCode,
                                                 final VerifyRequest info);
    public abstract void startLogin(VerifyListener listener);

    /**
     * Returns null when there is no default SDK, the context is null, or the SDK returns null. Any
     * other result is cast to JSONObject, so a different type would throw ClassCastException.
     */
    public JSONObject queryChannelInfo(Context context) {
        JSONObject info = null;
        if (defaultSdk == null || context == null) {
            return info;
        }
        Object result = defaultSdk.invoke(ChannelSdk.CMD_CHANNEL_INFO, context);
        if (result == null) {
            return info;
        }
        info = (JSONObject) result;
        return info;
    }
    public abstract void clearSmsCode(String phoneNumber);
    public abstract void requestSmsCode(String phoneNumber,
                                        String country,
                                        final VerifyRequest info);
    public abstract void setSessionId(String sessionId);


    /**
     * Installed through setFactory. createInstance receives the caller's context, not appContext.
     */
    public interface CmAuthHelperFactory {
        public CmAuthHelper createInstance(Context context);
    }

    public abstract boolean isLocalSupported(Context context);

    /**
     * Only the default SDK receives the switch; other loaded SDKs are not told.
     */
    public void setPrefetchEnabled(boolean prefetchEnabled) {
        if (defaultSdk != null) {
            defaultSdk.invoke(ChannelSdk.CMD_PREFETCH_SWITCH, prefetchEnabled);
        }
    }

    /**
     * Returns the shared static list itself, so changes made by a caller change the registry.
     */
    public List<String> getChannelNames() {
        return channelNames;
    }

    /**
     * The same validity test as the cache fast path in preGetPhoneInfo, with no reporting or other
     * side effects.
     */
    public boolean isPreGetCacheValid() {
        String appKey = AppKeyUtils.getAppKey(appContext);
        PreLoginResult _caches = cache.get(appKey);
        if (_caches != null && cache.isValid(_caches)) {
            return true;
        }
        return false;
    }

}
