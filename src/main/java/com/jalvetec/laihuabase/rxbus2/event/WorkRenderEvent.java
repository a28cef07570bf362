package com.jalvetec.laihuabase.rxbus2.event;

/**
 * Posted when a work's video render has ended: whether it succeeded, and the work (template) id.
 */
public class WorkRenderEvent {
    private final boolean success;
    private final String workId;

    public WorkRenderEvent(boolean success, String workId) {
        this.success = success;
        this.workId = workId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getWorkId() {
        return workId;
    }
}
