/*
 * Callback that reports progress against a total and whether the transfer has finished.
 */
package com.jalvetec.standard.http;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
