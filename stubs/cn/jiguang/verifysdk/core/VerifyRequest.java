/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.core.config.ChannelConfig;
import java.util.ArrayList;
import java.util.List;

/** One request of the CM helper, and where its result goes. */
public class VerifyRequest {
    public String extra;
    public String provider;
    public int unsupportedCode;
    public boolean alreadyDone;
    public long timeout;
    public final ChannelRecord channelRecord = new ChannelRecord();
    public final ConfigHolder configHolder = new ConfigHolder();
    public final List<Integer> events = new ArrayList<>();
    public int resultCode = -1;

    public static class ChannelRecord {
        public String channel;
        public final List<PreLoginResult> results = new ArrayList<>();
    }

    public static class ConfigHolder {
        public final ChannelSelector channelSelector = new ChannelSelector();
    }

    /** Picks the channel config to try; there is none here. */
    public static class ChannelSelector {
        public int autoChannel;

        public ChannelConfig select(String channel, boolean first) {
            return null;
        }

        public void markFailed(String channel) {
        }
    }

    public void recordEvent(int event) {
        events.add(event);
    }

    public void sendResult(int code) {
        if (alreadyDone) return;
        alreadyDone = true;
        resultCode = code;
    }
}
