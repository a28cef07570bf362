/* Stand-in for the Xiaomi MiPush SDK (not served): plain stand-in; no MiPush service on this machine, so registration never answers. */
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private String title;
    private String description;
    private String content;
    private String userAccount;
    private String topic;
    private String alias;
    private Map<String, String> extra;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
