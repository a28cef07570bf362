/*
 * Shares a local video file through the system chooser, exposing it as a FileProvider content URI
 * rather than a raw file path.
 */
package com.jalvetec.utils

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import com.jalvetec.framework.utils.toastS

import java.io.File

object LocalShareUtils {
    fun shareVideo(context: Context, videoFile: String) {
        // The authority must match a provider declared for this package, otherwise getUriForFile
        // throws before the try block below is reached.
        val uri =
            FileProvider.getUriForFile(
                context,
                context.packageName + ".android7.fileprovider",
                File(videoFile)
            )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "video/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        try {
            context.startActivity(Intent.createChooser(shareIntent, "分享"))
        }catch (e:Exception){
            toastS("分享失败")
        }
    }
}
