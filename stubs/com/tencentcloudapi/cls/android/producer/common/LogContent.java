/* Stand-in for the Tencent Cloud CLS Android SDK (not served): plain stand-in; logs are kept nowhere and sent nowhere. */
package com.tencentcloudapi.cls.android.producer.common;

public class LogContent {
    public final String key;
    public final String value;

    public LogContent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
