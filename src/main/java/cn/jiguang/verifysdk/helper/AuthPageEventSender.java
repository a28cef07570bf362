/*
 * Forwards auth page events to a single static listener. Every method is synchronized on the
 * class, so setting, clearing and dispatching never interleave.
 */
package cn.jiguang.verifysdk.helper;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.util.Logger;

public class AuthPageEventSender {

    private static AuthPageEventListener listener;
    /**
     * Once markFinished has run, this stays true, and from then on only a forced clearListener
     * removes the listener.
     */
    private static boolean finished;

    public synchronized static void markFinished() {
        AuthPageEventSender.finished = true;
    }

    public synchronized static void sendPageEvent(int cmd, String msg) {
        // Events sent while no listener is set are dropped with a warning, not queued.
        AuthPageEventListener listener = AuthPageEventSender.listener;
        if (listener != null) {
            listener.onEvent(cmd, msg);
        } else {
            Logger.warn("AuthPageEventSender", "[sendPageEvent] event discard when listener is null. code = " + cmd);
        }
    }

    public synchronized static void setListener(AuthPageEventListener listener) {
        AuthPageEventSender.listener = listener;
    }

    public synchronized static void clearListener(boolean force) {
        // Equivalent to !finished || force.
        if (finished && force || !finished) {
            AuthPageEventSender.listener = null;
        }
    }
}
