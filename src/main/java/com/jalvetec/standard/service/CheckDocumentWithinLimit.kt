/*
 * Checks on the IO dispatcher that a file exists, is not a folder, is not empty and is within a
 * size cap. A PDF is also checked against a page cap. Each failed check throws
 * IllegalArgumentException with a message, and the function returns normally otherwise.
 */
package com.jalvetec.standard.service

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.laihuabase.utils.PDFUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun DocumentsTranslateService.Companion.checkDocumentLimit(
    file: File,
    maxMB: Int = 50,
    maxPage: Int = 100
) {
    withContext(Dispatchers.IO) {
        if (file.exists().not()) throw IllegalArgumentException("文件不存在:${file.absolutePath}")
        if (file.isDirectory) throw IllegalArgumentException("不能为文件夹：${file.name}")
        val fileLength = file.length()
        if (fileLength == 0L)throw IllegalArgumentException("文件大小为0")
        // The cap is maxMB times FkConstants.MB, so the default allows 50 of those units; the
        // comparison is strict, so a file exactly at the cap passes.
        if (fileLength > FkConstants.MB * maxMB)throw IllegalArgumentException("文件大小超过${maxMB}M")
        if (isPDF(file.absolutePath)) {
            val pdf = PDFUtils(file.absolutePath)
            val pageCount = pdf.getPageCount()
            // The PDF handle is released before the page comparison, so an over-long PDF does not
            // leave it open when the exception is thrown.
            pdf.release()
            if (pageCount > maxPage)throw IllegalArgumentException("PDF页数超过${maxPage}页")
        }
    }
}
