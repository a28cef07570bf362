/*
 * Event pairing an upload progress value with a total size.
 */
package com.jalvetec.laihuabase.rxbus2.event;

public class UpLoadProgressEvent {
    public int mProgress;
    public long mTotal;

    public UpLoadProgressEvent(int progress, long total) {
        mProgress = progress;
        mTotal = total;
    }

    /**
     * Progress of 98 or more counts as complete: 98 gives true, 97 gives false.
     */
    public boolean isComplete() {
        return mProgress >= 98;
    }
}
