/* Stand-in for the Umeng Share SDK (not served): plain stand-in, no sharing or third-party login on this machine. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE, WHATSAPP, TUMBLR;

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
