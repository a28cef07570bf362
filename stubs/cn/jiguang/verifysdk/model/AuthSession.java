/* Stand-in for JVerification SDK internals (not served; called by the in-tree cn/jiguang/verifysdk files): plain stand-in; no carrier SDK is on this machine. */
package cn.jiguang.verifysdk.model;

import cn.jiguang.verifysdk.model.config.ChannelConfig;
import java.util.ArrayList;
import java.util.List;

/** One login or pre-login, what it went through and how it ended (its code). */
public class AuthSession {
    public String appId;
    public String phone;
    public String mobile;
    public String operator;
    public String channel;
    public String message;
    public String resultMsg;
    public String extraInfo;
    public boolean autoFinish = true;
    public long timeout;
    public long timeoutMs;
    public int checkCode;
    public volatile boolean done;
    public volatile boolean finished;
    public int resultCode = -1;
    public final Record trace = new Record();
    public final Record result = new Record();
    public final Config config = new Config();
    public final Selectors selectors = new Selectors();
    private final List<Integer> stages = new ArrayList<>();
    private long startedAt;

    /** The channels tried and what each answered. */
    public static class Record {
        public String channel;
        public final List<ChannelResult> results = new ArrayList<>();

        public void clear() {
            channel = null;
            results.clear();
        }
    }

    public static class Config {
        public final ChannelSelector channelSelector = new ChannelSelector();
    }

    public static class Selectors {
        public final ChannelSelector preLoginSelector = new ChannelSelector();
        public final ChannelSelector tokenSelector = new ChannelSelector();
    }

    /** Picks the next channel config to try; with no carrier config here there is none. */
    public static class ChannelSelector {
        public int autoChannel;
        private final List<String> failed = new ArrayList<>();

        public ChannelConfig nextConfig(String channel, boolean first) {
            return null;
        }

        public ChannelConfig nextConfig(boolean first) {
            return null;
        }

        public ChannelConfig nextCtConfig(String channel, boolean first) {
            return null;
        }

        public ChannelConfig nextCuConfig(String channel, boolean first) {
            return null;
        }

        public void markFailed(String channel) {
            failed.add(channel);
        }

        public void record(String channel) {
            failed.add(channel);
        }
    }

    public void prepare() {
        startedAt = System.currentTimeMillis();
    }

    public void mark(int stage) {
        stages.add(stage);
    }

    public void recordCode(int stage) {
        stages.add(stage);
    }

    /** Ends the session with code; later ends are ignored. */
    public synchronized void finish(int code) {
        if (finished) return;
        finished = true;
        done = true;
        resultCode = code;
    }

    public void sendResult(int code) {
        finish(code);
    }

    public void abort(int code) {
        finish(code);
    }

    public void cancel(int reason) {
        finish(6002);
    }
}
