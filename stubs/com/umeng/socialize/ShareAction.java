/* Stand-in for the Umeng Share SDK (not served): plain stand-in, no sharing or third-party login on this machine. */
package com.umeng.socialize;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/** share() reports that the platform's app is not installed (code 2008), as the SDK does on such a machine. */
public class ShareAction {
    static final String NOT_INSTALLED = "2008 share platform app not installed: ";

    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new Throwable(NOT_INSTALLED + platform.getName()));
    }
}
