/*
 * Measures, formats and clears the app's cache directories through the shared AppContext. Size
 * queries always walk the internal cache dir. They add the external cache dir only when external
 * storage reports MEDIA_MOUNTED, summing file lengths recursively through getFolderSize.
 * getTotalCacheSize turns that byte count into a two-decimal KB/MB/GB/TB label, and getTotalCache
 * returns it raw. clearAllCache deletes the same two trees depth-first, and getFormatMBSize is a
 * separate formatter for a count that is already in megabytes.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context
import android.os.Environment
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import java.io.File
import java.math.BigDecimal

object CacheUtils {


    val context: Context
        get() = AppContext

    /**
     * 获取应用所有缓存大小
     */
    fun getTotalCacheSize(): String {
        // Any exception while measuring gives the label "0KB" instead of propagating to the
        // caller.
        return try {
            var cacheSize = getFolderSize(context.cacheDir)
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                cacheSize += getFolderSize(context.externalCacheDir)
            }
            getFormatSize(cacheSize.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            "0KB"
        }
    }

    fun getTotalCache(): Long {
        // Same sum as getTotalCacheSize but unformatted, so callers can compare or add byte
        // counts; a failure yields 0.
        return try {
            var cacheSize = getFolderSize(context.cacheDir)
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                cacheSize += getFolderSize(context.externalCacheDir)
            }
            cacheSize
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * 清除所有缓存
     */
    fun clearAllCache() {
        deleteDir(context.cacheDir)
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * Children are deleted before the directory itself, since File.delete only removes empty
     * directories. It returns false at the first child that cannot be deleted, leaving later
     * siblings in place. clearAllCache ignores that result, and the cache root directories are
     * deleted as well.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir!!.delete()
    }

    // 获取文件
    // Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    // Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据

    // 获取私有目录的大小
    @Throws(Exception::class)
    fun getFolderSize(file: File?): Long {
        var size = 0L;
        if (file == null) {
            return 0L
        }
        try {
            // Recurses into subdirectories. If listing or reading fails, the error is printed and
            // the bytes summed so far are returned, so a failure gives a smaller total rather than
            // an exception.
            val fileList = file.listFiles()
            for (i in fileList.indices) {
                // 如果下面还有文件
                size += if (fileList[i].isDirectory) {
                    getFolderSize(fileList[i])
                } else {
                    fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    private fun getFormatSize(size: Double): String {
        // Divides by 1024 at each step and stops at the first unit whose value is at least 1,
        // rounding half-up to two decimals. For example, 1536 bytes is 1.5 KB, printed "1.50KB",
        // and anything under 1024 bytes is "0KB".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0KB"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte.toString())
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte.toString())
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    fun getFormatMBSize(size: Int): String {
        //如果是999999，即为无限制
        if (size >= 999999)
            return getStr(R.string.upload_rules_no_limit)
        // Input is in megabytes and the divisions are integer, so the remainder is dropped: 500
        // gives "500MB", and 1536 gives 1536/1024 = 1, printed "1GB".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return size.toString() + "MB"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte.toString())
            return result1.setScale(0, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }
        val result2 = BigDecimal(megaByte.toString())
        return result2.setScale(0, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }
}
