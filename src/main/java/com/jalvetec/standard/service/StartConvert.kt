/*
 * Gates a conversion request before upload. Unsupported file types are rejected, local files are
 * limit-checked, and then the document is uploaded. Any exception is reported through onError
 * instead of propagating.
 */
package com.jalvetec.standard.service

import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.standard.service.DocumentsTranslateService.Companion.isPDF
import com.jalvetec.standard.service.DocumentsTranslateService.Companion.isPPT
import com.jalvetec.standard.service.DocumentsTranslateService.ConvertBean
import java.io.File

internal suspend fun DocumentsTranslateService.startConvertTask(bean: ConvertBean) {
    try {
        val url = bean.url
        //转换文件时，自动校验文件类型是否支持
        if (!isPDF(url) && !isPPT(url)
        ) {
            onError("不支持的文件类型${File(bean.url).name}")
            return
        }
        //验证
        if (url.isLocalPath()) {
            DocumentsTranslateService.isDocumentWithinLimit(File(url))
        }
        uploadDocument(bean)
    } catch (e: Exception) {
        onError(e.localizedMessage)
    }
}
