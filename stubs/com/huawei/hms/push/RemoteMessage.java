/* Stand-in for Huawei HMS Push / AGConnect (not served): plain stand-in; no HMS on this machine, so no token and no messages. */
package com.huawei.hms.push;

import java.util.Map;

/**
 * Nothing here sets these fields, so every getter, Notification's included, returns null or 0,
 * unlike HMS Push, whose received messages carry their sender's data.
 */
public class RemoteMessage {
    private String data;
    private String from;
    private String to;
    private String messageId;
    private long sentTime;
    private Map<String, String> dataOfMap;
    private String messageType;
    private int ttl;
    private String token;
    private Notification notification;

    public String getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getDataOfMap() {
        return dataOfMap;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getTtl() {
        return ttl;
    }

    public String getToken() {
        return token;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
