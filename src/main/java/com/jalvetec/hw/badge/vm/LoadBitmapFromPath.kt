/*
 * Decodes a bitmap from a path string chosen by prefix: http or https URLs, content and
 * android.resource URIs through the application's content resolver, otherwise a local file. Any
 * exception is printed and becomes null.
 */
package com.jalvetec.hw.badge.vm

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.InputStream

/**
 * 加载位图
 */
private suspend fun loadBitmapFromPath(imagePath: String, model: BadgeViewModel): Bitmap? {
    return try {
        when {
            imagePath.startsWith("http://") || imagePath.startsWith("https://") -> {
                // 网络图片
                val url = java.net.URL(imagePath)
                // use closes the stream after decoding, and decodeStream returns null for data it
                // cannot decode.
                url.openStream().use { BitmapFactory.decodeStream(it) }
            }
            imagePath.startsWith("content://") -> {
                // Content URI
                val uri = Uri.parse(imagePath)
                val inputStream: InputStream? = model.application.contentResolver.openInputStream(uri)
                // A null stream from openInputStream makes this branch yield null.
                inputStream?.use { BitmapFactory.decodeStream(it) }
            }
            imagePath.startsWith("android.resource://") -> {
                // Android资源URI
                val uri = Uri.parse(imagePath)
                val inputStream: InputStream? = model.application.contentResolver.openInputStream(uri)
                inputStream?.use { BitmapFactory.decodeStream(it) }
            }
            else -> {
                // 本地文件路径
                BitmapFactory.decodeFile(imagePath)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
