/*
 * Converts a batch of documents to images one at a time. PPT sources go through convertPPT and
 * everything else through convertPDF with mAssociateUser. A failure in one document becomes an
 * empty image list plus an error message, and the result is still reported through onConvertEnd,
 * so the loop carries on. Only exceptions outside that per-document handling reach onError, and
 * they end the whole batch.
 */
package com.jalvetec.standard.service

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.common.DocToImgResultBean
import com.jalvetec.standard.service.DocumentsTranslateService.Companion.getDocumentType
import com.jalvetec.standard.service.DocumentsTranslateService.Companion.isPPT
import java.io.File

suspend fun DocumentsTranslateService.convertDocumentTask(
    urls: ArrayList<String>,
    names: ArrayList<String>,
) {
    try {
        //批量转换
        for ((i, it) in urls.withIndex()) {
            // When names has no usable entry at index i, the document gets the default title
            // instead.
            val fileName = names.getSafeNull(i) ?: "未命名文稿"

            var errorMsg: String? = null
            val images = try {
                if (isPPT(it)) {
                    mDocumentsConvertManger.convertPPT(
                        it,
                        fileName
                    )
                } else {
                    mDocumentsConvertManger.convertPDF(
                        it,
                        mAssociateUser,
                        fileName
                    )
                }
            } catch (e: Exception) {
                // errorMsg stays null on success, so a non-null message in the result bean is what
                // marks a failed conversion.
                errorMsg = e.localizedMessage
                arrayListOf()
            } finally {
                // the local or cached copy is removed whatever the outcome
                val path = if (it.isLocalPath()) it else {
                    // A remote URL is mapped to its cached download path, so that file is the one
                    // deleted.
                    LhStorageManager.getDocCacheFilePath(it)
                }
                File(path).delete()
            }
            // The type comes from mCurrConvertBean's url rather than from the current item, and is
            // -1 when there is no current bean.
            val type = if(mCurrConvertBean != null)getDocumentType(mCurrConvertBean!!.url) else -1
            this.onConvertEnd(
                DocToImgResultBean(
                    images,
                    fileName,
                    mViewTag,
                    type,
                    errorMsg
                )
            )
        }
    } catch (e: Exception) {
        onError(e.localizedMessage)
    }
}
