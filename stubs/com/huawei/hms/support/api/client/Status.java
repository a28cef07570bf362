/* Stand-in for Huawei HMS Push / AGConnect (not served): plain stand-in; no HMS on this machine, so no token and no messages. */
package com.huawei.hms.support.api.client;

public class Status {
    public static final Status FAILURE = new Status(8, "failure");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
