/* Stand-in for Huawei HMS Push / AGConnect (not served): plain stand-in; no HMS on this machine, so no token and no messages. */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> subscribe(String topic) {
        return Task.failed();
    }

    public Task<Void> unsubscribe(String topic) {
        return Task.failed();
    }

    /** A finished task: it fails, since HMS Core is not on this machine. */
    public static class Task<T> {
        private final Exception exception;

        private Task(Exception exception) {
            this.exception = exception;
        }

        static <T> Task<T> failed() {
            return new Task<>(new Exception("HMS Core is not available"));
        }

        public boolean isSuccessful() {
            return exception == null;
        }

        public Exception getException() {
            return exception;
        }

        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            listener.onComplete(this);
            return this;
        }
    }

    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }
}
