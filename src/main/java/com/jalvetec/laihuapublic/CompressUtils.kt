/*
 * Shrinks an image file to fit a byte limit using the Compressor library, capping resolution at
 * 2048x2048, quality at 90 and size at the limit. A file at or under the limit is handed back
 * untouched. The callback variant compresses on the IO dispatcher and delivers the result on the
 * main thread. The blocking variant copies the source into the temp directory, applies the same
 * constraints to that copy and reuses a fitting temp copy from an earlier run.
 */
package com.jalvetec.laihuapublic

import com.jalvetec.framework.utils.getImageSize
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuapublic.utils.ConstUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.QualityConstraint
import id.zelory.compressor.constraint.ResolutionConstraint
import id.zelory.compressor.constraint.SizeConstraint
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CompressUtils {

    /**
     * 图片压缩
     */
    fun compress(filePath: String, maxFileSize: Long = 1024 * 1024 * 4L, success: (File) -> Unit) {
        val file = File(filePath)
        // A missing file returns silently, so the success callback is never invoked.
        if (!file.exists()) {
            return
        }
        // The default limit is 4 * 1024 * 1024 = 4194304 bytes. A 3,000,000-byte file passes, and
        // success runs synchronously on the caller's thread.
        if (FileUtils.getFileSize(file, ConstUtils.MemoryUnit.BYTE) <= maxFileSize) {
            success(file)
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                val compressedImageFile = Compressor.compress(AppContext, file) {
                    resolution(2048, 2048)
                    quality(90)
                    size(maxFileSize)
                }
                // Only the compressed result hops back to Main, so the callback can touch UI in
                // both branches.
                withContext(Dispatchers.Main) {
                    success.invoke(compressedImageFile)
                }
            }
        }
    }

    /**
     * 阻塞式 压缩
     */
    fun compress(filePath: String, maxFileSize: Long = 1024 * 1024 * 4L): File? {
        val file = File(filePath)
        // Runs on the calling thread, so the caller must pick a background thread when compression
        // is needed.
        if (!file.exists()) {
            return null
        }
        if (FileUtils.getFileSize(file, ConstUtils.MemoryUnit.BYTE) <= maxFileSize) {
            return file
        }
        // The temp copy name carries the source path and modification time as well as the source
        // file name, so different sources map to different temp paths.
        val tmpFile = File(
            StorageConstants().TMP_RESOURCE_PATH + "/" + file.absolutePath.hashCode() + "_" +
                file.lastModified() + "_" + file.name
        )
        // A valid image already in the temp directory is reused as is
        val imgSize = tmpFile.absolutePath.getImageSize()
        // A temp file that decodes to a positive width and height and fits maxFileSize is returned.
        if (imgSize != null && imgSize.first > 0 && imgSize.second > 0 && tmpFile.length() <= maxFileSize) {
            return tmpFile
        }
        try {
            // The copy overwrites any stale temp file, so the constraints below rewrite the copy
            // and never the source.
            file.copyTo(tmpFile, true)
            val constraints = mutableListOf(
                ResolutionConstraint(2048, 2048),
                QualityConstraint(90),
                SizeConstraint(maxFileSize)
            )
            var compressFile = tmpFile
            // The constraints apply in list order: resolution, then quality, then size. Each is
            // re-applied to its own output until isSatisfied reports true, and the file returned
            // by the last satisfy call is the result.
            constraints.forEach {
                while (!it.isSatisfied(compressFile)) {
                    compressFile = it.satisfy(compressFile)
                }
            }
            return compressFile
        } catch (e: Exception) {
            // On any failure the partial temp copy is removed and null signals that no usable file
            // exists.
            e.printStackTrace()
            try {
                tmpFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
