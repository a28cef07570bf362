/*
 * An upload listener whose onUpload discards the progress and total it is given.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.UploadFileRequestBody

class ShareActivityNoOpUploadListener internal constructor() : UploadFileRequestBody.UploadListener {
    override fun onUpload(progress: Int, total: Long) {

    }
}
