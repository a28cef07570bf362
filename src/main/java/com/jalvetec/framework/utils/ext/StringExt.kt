/*
 * String helpers that guess a MIME type from a file extension and detect the language of text with
 * the platform text classifier.
 */
package com.jalvetec.framework.utils.ext

import android.content.Context
import android.os.Build
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextLanguage
import android.webkit.MimeTypeMap

import kotlin.text.substringAfterLast

/**
 * Lowercases the text after the last dot, so "photo.JPG" looks up "jpg" and "a.tar.gz" looks up
 * "gz"; no dot or an unknown extension yields application/octet-stream.
 */
fun String.mineType(): String {
    // 获取文件的扩展名
    val extension = substringAfterLast('.', "").lowercase()

    // 获取扩展名对应的MimeType
    return if (extension.isNotEmpty()) {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/octet-stream"
    } else {
        "application/octet-stream" // 如果无法获取扩展名，则使用默认MimeType
    }
}

/**
 * Returns null below API 29 or when detection throws; otherwise it returns the language code of
 * the top-ranked locale.
 */
fun String.language(context: Context): String? {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val manager = context.getSystemService(Context.TEXT_CLASSIFICATION_SERVICE) as TextClassificationManager
            val textClassifier = manager.getTextClassifier()
            val textLanguage = textClassifier
                .detectLanguage(TextLanguage.Request.Builder(this).build())
            println("检测到的 " + textLanguage.getLocale(0).language)
            return textLanguage.getLocale(0).language
        }
    } catch (ignore: Throwable) {
    }
    return null
}
