/* Stand-in for the Tencent Cloud CLS Android SDK (not served): plain stand-in; logs are kept nowhere and sent nowhere. */
package com.tencentcloudapi.cls.android;

public class ClsConfigOptions {
    private int flushBulkSize;
    private int flushInterval;

    public ClsConfigOptions(String endpoint, String topicId, Credential credential) {
    }

    public int getFlushBulkSize() {
        return flushBulkSize;
    }

    public void setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public void setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
    }
}
