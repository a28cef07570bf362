/* Stand-in for the JPush SDK (not served): plain stand-in; no push service on this machine, so nothing registers or arrives. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
