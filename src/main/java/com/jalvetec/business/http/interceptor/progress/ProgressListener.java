package com.jalvetec.business.http.interceptor.progress;

/**
 * Called with byte counts during an upload or download. done is true on the final call.
 */
public interface ProgressListener {

    /**
     * @param progress  已经下载或上传字节数
     * @param total 	总字节数
     * @param done		是否完成
     */
    void onProgress(long progress, long total, boolean done);
}
