package com.jalvetec.standard.base;

import android.os.Handler;
import android.os.Looper;

/**
 * The older app's main-thread poster, as its base fragments call it.
 */
public final class StandardApplication {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private StandardApplication() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }
}
