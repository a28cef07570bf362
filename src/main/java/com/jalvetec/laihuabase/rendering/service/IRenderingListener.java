/*
 * Callbacks through which the renderer reports start, end, failure, cancellation, per-work
 * progress and debug output.
 */
package com.jalvetec.laihuabase.rendering.service;

public interface IRenderingListener {
    void onRenderStart();
    void onRenderEnd();
    void onRenderFailure();
    void onRenderingCancel();
    void onRenderingUpdate(String workId, int progress);
    void onRenderingDebugOut(String output);
}
