/*
 * Callback reporting bytes received so far against the total length, and whether the transfer has
 * finished.
 */
package com.jalvetec.laihuabase.http;

public interface ProgressListener {

    void onProgress(long currentBytes, long contentLength, boolean done);
}
