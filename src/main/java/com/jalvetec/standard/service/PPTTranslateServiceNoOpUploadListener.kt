/*
 * An upload listener whose progress callback does nothing, so progress reports are discarded.
 */
package com.jalvetec.standard.service

import com.jalvetec.laihuabase.http.UploadFileRequestBody

class PPTTranslateServiceNoOpUploadListener() : UploadFileRequestBody.UploadListener {
    override fun onUpload(progress: Int, total: Long) {
    }
}
