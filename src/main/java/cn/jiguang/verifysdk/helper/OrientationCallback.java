/*
 * Keeps the last known screen orientation and, when registered as ComponentCallbacks, notifies
 * each added InspectorCallback whenever a configuration change carries a different orientation.
 * Listeners are called in add order, and null entries are skipped.
 */
package cn.jiguang.verifysdk.helper;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import cn.jiguang.verifysdk.net.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrientationCallback implements ComponentCallbacks {
    private int orientation;

    private List<InspectorCallback> listeners = new ArrayList<>();

    public OrientationCallback(int orientation) {
        this.orientation = orientation;
    }

    private void notifyOrientation(final int orientation) {
        for (InspectorCallback listener : listeners) {
            if (listener != null) {
                listener.onOrientationChange(orientation);
            }
        }
    }

    public void addListener(InspectorCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("CMComponentCallback", "[onConfigurationChanged] new config = " + newConfig);
        // The starting value comes from the constructor, so a change that matches it notifies no
        // one.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            notifyOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
