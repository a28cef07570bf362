/*
 * Callback interface that reports recording errors as text and recording progress as two integers.
 */
package com.jalvetec.business.creative.recorder;

public interface RecordListener {

    void onError(String error);

    void onProgress(int totalTime, int persent);
}
