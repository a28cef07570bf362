/*
 * Receives the recorder's progress steps and error messages as text.
 */
package com.jalvetec.standard.ui.creative.recorder;

public interface RecordListener {
    void onProgress(int destProgress, int currentProgress);
    void onError(String exception);
}
