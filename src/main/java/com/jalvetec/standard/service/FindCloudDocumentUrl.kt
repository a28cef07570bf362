/*
 * Looks up whether a file was already uploaded by hashing it with SHA-1 and asking the document
 * API for entries with that hash. It returns the url of the first entry whose hash matches and
 * whose transformStatus is set, or null otherwise.
 */
package com.jalvetec.standard.service

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun DocumentsTranslateService.Companion.lookupCloudCache(
    path: String
): String? {
    // Stays null when the response is not successful or no entry matches.
    var cloudUrl: String? = null
    withContext(Dispatchers.IO) {
        val fileSha1 = createSha1(File(path))
        JalvetecLogger.d("文件的SHA1为 ${fileSha1}")
        // blockingGet waits on the IO thread; a null hash is sent as an empty string.
        val checkServerResp = RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java)
            .requestCheckDocumentExistsInCloud(fileSha1 ?: "").blockingGet()
        if(checkServerResp.isSuccess()){
            cloudUrl = checkServerResp.data
                .firstOrNull { it.shaInfo == fileSha1 && it.transformStatus != null }?.url
        }
    }
    return cloudUrl
}
