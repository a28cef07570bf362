package cn.jiguang.verifysdk.helper;

import android.content.Context;
import cn.jiguang.verifysdk.VerifyActivityRef;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.helper.channel.ChannelCallback;
import cn.jiguang.verifysdk.helper.channel.ChannelConstants;
import cn.jiguang.verifysdk.model.AuthSession;
import cn.jiguang.verifysdk.model.ChannelResult;
import cn.jiguang.verifysdk.model.config.ChannelConfig;
import java.util.HashMap;
import java.util.Map;

/**
 * An operator's auth helper that works through the carrier SDKs registered in channelMap (by
 * channel name): it pre-fetches the number, shows the login screen and gets the token.
 */
public abstract class BaseAuthHelper implements LoginPageController {
    /** The carrier SDKs found on the device, by channel name. */
    protected static final Map<String, ChannelConstants> channelMap = new HashMap<>();

    public final Object lock = new Object();
    public Context context;
    public String token;
    public ResultCache<ChannelResult> cache = new LoginResultCache();

    public BaseAuthHelper(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /** Whether any carrier SDK was found, so that a helper can work at all. */
    public static boolean hasInstance() {
        synchronized (channelMap) {
            return !channelMap.isEmpty();
        }
    }

    /** Asks the config's carrier SDK for the number; the SDK answers through callback. */
    public void preGetPhoneInfo(ChannelConfig config, AuthSession session, ChannelCallback callback) {
        ChannelConstants channel = config == null ? null : channelMap.get(config.channelName);
        if (channel == null) {
            session.finish(7001);
            return;
        }
        channel.init(config.appId, config.appKey, (int) session.timeoutMs, null);
        channel.preLogin(callback);
    }

    public abstract void requestConfig(AuthSession session);

    public abstract void requestAuth(ChannelConfig config, AuthSession session);

    public abstract void setLogo(String logo);

    public abstract void setActivityRef(VerifyActivityRef ref);

    public abstract void cancelLogin();

    public abstract void finishWithCode(int code);

    public abstract void clearActivityRef();

    public abstract void loginAuth(VerifyListener listener);

    public abstract void fetchPhoneNumber(boolean isSim, RequestCallback<String> callback);

    public abstract boolean isLocalAvailable();

    public abstract void resetLogin();

    public abstract void onLoginClick();

    public abstract boolean checkSupport(Context context);
}
