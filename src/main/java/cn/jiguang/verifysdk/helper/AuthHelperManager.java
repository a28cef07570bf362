/*
 * Keeps a process-wide set of channel names and maps a channel code to its login-page controller.
 * loadChannels asks each of the three helper singletons for its channel names and merges them into
 * one shared set. getChannelList and isChannelAllowed use the local override set when it is
 * non-null and otherwise fall back to the merged set. With no override, every channel is allowed.
 */
package cn.jiguang.verifysdk.helper;

import android.content.Context;

import cn.jiguang.verifysdk.cmauth.SmsAuthHelper;
import cn.jiguang.verifysdk.test.EventTracer;
import cn.jiguang.verifysdk.util.Logger;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AuthHelperManager {
    /**
     * A CopyOnWriteArraySet, so names added again by repeated loadChannels calls collapse into one
     * entry, and readers can iterate without locking.
     */
    private static Set<String> channelSet = new CopyOnWriteArraySet<>();
    /**
     * An override set. When it is non-null, it takes precedence in loadChannels, getChannelList
     * and isChannelAllowed.
     */
    private static Set<String> channelListLocal = null;

    /**
     * Returns whether at least one channel is available. Each getInstance may return null (for
     * example when its channels are not allowed), and a null helper or a null name list is skipped
     * rather than failing.
     */
    public static boolean loadChannels(Context context) {
        CmAuthHelper cmHelper = CmAuthHelper.getInstance(context);
        if (cmHelper != null) {
            List<String> list = cmHelper.getChannelNames();
            if (list != null) {
                channelSet.addAll(list);
            }
        }
        CtAuthHelper ctHelper = CtAuthHelper.getInstance(context);
        if (ctHelper != null) {
            List<String> list = ctHelper.getChannelNames();
            if (list != null) {
                channelSet.addAll(list);
            }
        }
        CuAuthHelper cuHelper = CuAuthHelper.getInstance(context);
        if (cuHelper != null) {
            List<String> list = cuHelper.getChannelNames();
            if (list != null) {
                channelSet.addAll(list);
            }
        }

        // Both branches trace the merged set; only the set whose size decides the result differs.
        if (channelListLocal != null) {
            EventTracer.traceCollection(7008, "本地支持的供应商", channelSet);
            return channelListLocal.size() > 0;
        } else {
            EventTracer.traceCollection(7008, "本地支持的供应商", channelSet);
            return channelSet.size() > 0;
        }
    }

    public static Set<String> getChannelList() {
        Logger.verbose("AuthHelperManager", "channelList:" + channelSet);
        Logger.verbose("AuthHelperManager", "channelListLoacl:" + channelListLocal);
        if (channelListLocal != null) {
            return channelListLocal;
        }
        return channelSet;
    }

    /**
     * With no override set, this returns true for any channel, including null.
     */
    public static boolean isChannelAllowed(String channel) {
        if (channelListLocal != null) {
            return channelListLocal.contains(channel);
        }
        return true;
    }

    /**
     * Returns null for a null context or channel, or for any code other than the four exact,
     * case-sensitive strings. The chosen helper's getInstance may itself return null.
     */
    public static LoginPageController getHelper(Context context, String channel) {
        if (context == null || channel == null) {
            return null;
        }

        switch (channel) {
            case "CM":
                return CmAuthHelper.getInstance(context);
            case "CT":
                return CtAuthHelper.getInstance(context);
            case "CU":
                return CuAuthHelper.getInstance(context);
            case "SMS":
                return SmsAuthHelper.getInstance(context);
            default:
                break;
        }
        return null;
    }
}
