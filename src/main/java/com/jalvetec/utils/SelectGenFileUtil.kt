/*
 * Registers a system file picker on the given caller and hands the chosen content Uri to a
 * callback supplied at each launch. It also copies picked documents, images or videos into PPT
 * local storage. Each copy method finds an extension from the resolved file path, then the display
 * name, then the raw Uri path, and rejects the Uri if none gives one. Each returns a Pair of the
 * local path (null on failure) and a user-facing message. Images whose extension or MIME type is
 * not plain JPEG/PNG are decoded and re-encoded instead of byte-copied.
 */
package com.jalvetec.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.ext.fileName
import com.jalvetec.framework.utils.ext.uri2FilePath
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.base.ext.endWithAll
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.UUID

/**
 * 文档选择器，详见  [ActivityResultContracts.GetContent]
 */
class SelectGenFileUtil(registerTarget: ActivityResultCaller) {

    /**
     * Set by startSelect before each launch and read in parseResult; a later startSelect replaces
     * the earlier callback, so only the latest caller is notified.
     */
    private var onSelectResult: ((Uri) -> Unit)? = null

    /**
     * Registration happens in the constructor because the Activity Result API requires
     * registerForActivityResult before the host is started, so this object must be built early in
     * the host's lifecycle.
     */
    private val pickFileLauncher: ActivityResultLauncher<Any> =
        registerTarget.registerForActivityResult(object : ActivityResultContract<Any, String>() {

            // The input value is ignored; every launch asks for openable content of any MIME type
            // with read permission on the returned Uri.
            override fun createIntent(context: Context, input: Any): Intent {
                return Intent(Intent.ACTION_GET_CONTENT).apply {
                    setType("*/*")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
            }

            // The picked Uri leaves through the callback invoked here, not through the returned
            // String, which is always empty.
            override fun parseResult(resultCode: Int, intent: Intent?): String {
                JalvetecLogger.i("ppt文件选择结果")
                // A cancelled picker or a result without data never
                // invokes the callback.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // Get the Uri of the selected file
                    val uri = intent.data
                    if (uri != null) {
                        onSelectResult?.invoke(uri)
                    }
                }
                return ""
            }
        }, {
            // Receives the empty string from parseResult, so it only records that the picker has
            // closed.
            JalvetecLogger.i("ppt文件选择  结束 $it")
        })

    /**
     * The callback runs from parseResult only when the user picks a file; cancelling leaves it
     * uncalled.
     */
    fun startSelect(onSelectResult: (Uri) -> Unit) {
        this.onSelectResult = onSelectResult
        pickFileLauncher.launch(Any())
    }



    /**
     * Accepts only the listed document types with a copied size of at most 5 MB; the target name
     * is fixed, so each call replaces the previously copied document.
     */
    suspend fun copyFileToInternalAndJump(context: Context, uri: Uri): Pair<String?, String> {
        try {
            // Each of the three name sources is read independently and falls back to null on
            // error, so one failing lookup does not stop the others.
            val path = try {
                uri.uri2FilePath(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val name = try {
                uri.fileName(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val uriPath = try {
                JalvetecLogger.i("获取到的路径为:${uri.path}")
                uri.path
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The first non-null suffix wins, e.g. a null path with display name "notes.pdf" gives
            // ".pdf" without consulting the raw Uri path.
            var suffix = path.urlSuffix()
            if (suffix == null) {
                suffix = name.urlSuffix()
                if (suffix == null) {
                    suffix = uriPath.urlSuffix()
                }
            }
            if (suffix == null || suffix.isBlank()) {
                return Pair(null, "未知的格式")
            }
            // Any suffix outside this list returns the supported-formats message before storage is
            // touched.
            if (!suffix.endWithAll(
                    listOf(
                        ".doc",
                        ".docx",
                        ".pdf",
                        ".txt",
                        ".md",
                        ".xmid",
                        ".xmind"
                    ), true
                )
            ) {
                return Pair(null, "支持 pdf/doc/docx/txt/markdown/xmind格式")
            }

            // Deleting first ensures no earlier file at this fixed path remains when the new
            // content is copied.
            val filePath = LhStorageManager.getPPTLocalFilePath("AIPPTSource$suffix")
            delete(filePath)

            uri.copyTo(context.contentResolver, filePath)

            // Size is measured on the copied file in units of FkConstants.MB, and any result above
            // 5 is reported as too large.
            val size = File(filePath).length().toFloat() / FkConstants.MB
            if (size > 5) {
                return Pair(null, "文件大小不能超过5MB")
            } else {
                JalvetecLogger.i("复制文件成功 $path -> $filePath ")
                return Pair(filePath, "操作成功")
            }
        } catch (e: Exception) {
            JalvetecLogger.e(e, "复制文件失败~ ${e.message}")
            e.printStackTrace()
            return Pair(null, "操作失败")
        }
    }

    /**
     * Images get a unique name from the current time plus a random UUID, so repeated picks do not
     * overwrite each other; no type list or size limit applies beyond having an extension.
     */
    suspend fun copyImageToInternalAndJump(context: Context, uri: Uri): Pair<String?, String> {
        try {
            val path = try {
                uri.uri2FilePath(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val name = try {
                uri.fileName(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val uriPath = try {
                JalvetecLogger.i("获取到的路径为:${uri.path}")
                uri.path
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            var suffix = path.urlSuffix()
            if (suffix == null) {
                suffix = name.urlSuffix()
                if (suffix == null) {
                    suffix = uriPath.urlSuffix()
                }
            }
            if (suffix == null || suffix.isBlank()) {
                return Pair(null, "未知的格式")
            }

            val timestamp = "${System.currentTimeMillis()}_${UUID.randomUUID()}"
            // A null MIME type becomes an empty string, so every contains check on it fails.
            val mimeType = context.contentResolver.getType(uri).orEmpty().lowercase()
            // Both decisions use the original suffix, e.g. ".heic" with "image/heic" gives a
            // ".jpg" target that is transcoded, while ".PNG" with "image/png" keeps ".png" and is
            // byte-copied.
            val normalizedSuffix = normalizeImageSuffix(suffix, mimeType)
            val needTranscode = shouldTranscodeImage(suffix, mimeType)
            val filePath = LhStorageManager.getPPTLocalFilePath("AIPPTSource_$timestamp$normalizedSuffix")
            delete(filePath)

            // Both branches yield a Boolean; false from either returns the failure message.
            val copied = if (needTranscode) {
                transcodeImageToStandardFormat(context, uri, filePath)
            } else {
                uri.copyTo(context.contentResolver, filePath)
            }
            if (!copied) {
                return Pair(null, "操作失败")
            }

            val size = File(filePath).length().toFloat() / FkConstants.MB
            JalvetecLogger.i("复制文件成功 $path -> $filePath ")
            return Pair(filePath, "操作成功")
        } catch (e: Exception) {
            JalvetecLogger.e(e, "复制文件失败~ ${e.message}")
            e.printStackTrace()
            return Pair(null, "操作失败")
        }
    }

    /**
     * Videos are copied under a time-stamped name keeping the source extension, with no type or
     * size limit; a missing or empty copy counts as failure.
     */
    suspend fun copyVideoToInternalAndJump(context: Context, uri: Uri): Pair<String?, String> {
        try {
            val path = try {
                uri.uri2FilePath(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val name = try {
                uri.fileName(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val uriPath = try {
                JalvetecLogger.i("获取到的视频路径为:${uri.path}")
                uri.path
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            var suffix = path.urlSuffix()
            if (suffix == null) {
                suffix = name.urlSuffix()
                if (suffix == null) {
                    suffix = uriPath.urlSuffix()
                }
            }
            if (suffix == null || suffix.isBlank()) {
                return Pair(null, "未知的视频格式")
            }

            val filePath = LhStorageManager.getPPTLocalFilePath(
                "AIPPTVideoSource_${System.currentTimeMillis()}$suffix"
            )
            delete(filePath)

            uri.copyTo(context.contentResolver, filePath)
            if (!File(filePath).exists() || File(filePath).length() <= 0) {
                return Pair(null, "操作失败")
            }

            JalvetecLogger.i("复制视频成功 $path -> $filePath ")
            return Pair(filePath, "操作成功")
        } catch (e: Exception) {
            JalvetecLogger.e(e, "复制视频失败~ ${e.message}")
            e.printStackTrace()
            return Pair(null, "操作失败")
        }
    }

    /**
     * True for any HEIC, HEIF or WebP MIME type even if the extension says .jpg, and for any
     * extension other than .jpg, .jpeg or .png, e.g. ".gif" with "image/gif" is transcoded.
     */
    private fun shouldTranscodeImage(urlSuffix: String, mimeType: String): Boolean {
        val suffix = urlSuffix.lowercase()
        if (mimeType.contains("heic") || mimeType.contains("heif") || mimeType.contains("webp")) {
            return true
        }
        return suffix !in setOf(".jpg", ".jpeg", ".png")
    }

    /**
     * Only PNG, recognised by extension or by MIME type, stays ".png"; every other input maps to
     * ".jpg".
     */
    private fun normalizeImageSuffix(urlSuffix: String, mimeType: String): String {
        val suffix = urlSuffix.lowercase()
        if (suffix == ".png") return ".png"
        if (mimeType.contains("png")) return ".png"
        return ".jpg"
    }

    /**
     * Returns false if decoding fails or the written file is missing or empty; the finally block
     * recycles the bitmap whether or not saving throws.
     */
    private fun transcodeImageToStandardFormat(context: Context, uri: Uri, targetPath: String): Boolean {
        val bitmap = decodeBitmapFromUri(context, uri) ?: return false
        return try {
            saveToFile(bitmap, targetPath)
            File(targetPath).exists() && File(targetPath).length() > 0
        } finally {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    private fun decodeBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return try {
            // ImageDecoder exists from API 28; older versions use BitmapFactory on a stream, which
            // yields null if the stream cannot be opened or decoded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                // A mutable bitmap is not needed because it is only encoded and then recycled.
                ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                    decoder.setMutableRequired(false)
                }
            } else {
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            }
        } catch (e: Exception) {
            // Any decode error is logged and mapped to null, which transcodeImageToStandardFormat
            // turns into false.
            JalvetecLogger.e(e, "图片转码失败: ${e.message}")
            null
        }
    }
}
