/* Stand-in for the Tencent Cloud CLS Android SDK (not served): plain stand-in; logs are kept nowhere and sent nowhere. */
package com.tencentcloudapi.cls.android;

public class Credential {
    public Credential(String secretId, String secretKey) {
    }
}
