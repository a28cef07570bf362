/*
 * Writes storage.json describing two things: every file under the app's cache root, and the
 * device's external storage capacity and state. start builds both summaries and wraps them in one
 * AnalysisSummary. It serializes that with Gson and saves it through the base class's
 * saveJsonToFile. A failed save errors the Completable with an IllegalArgumentException.
 */
package com.jalvetec.kt.module.develop.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.google.gson.Gson
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.develop.base.BaseAnalysis
import com.jalvetec.kt.module.develop.bean.AnalysisSummary
import com.jalvetec.kt.module.develop.bean.FolderItem
import com.jalvetec.kt.module.develop.bean.FolderSummary
import com.jalvetec.kt.module.develop.bean.StorageSummary
import io.reactivex.Completable
import java.io.File

class FolderAnalysis(context: Context) : BaseAnalysis(context) {

    override val analysisFileName: String get() = run {
        return "storage.json"
    }

    override fun start(): Completable {
        return Completable.create { emitter ->
            val cacheDirSummary = createCacheSummary()
            val storageSummary = createStorageSummary()
            val summary = AnalysisSummary(storageSummary, cacheDirSummary)
            val summaryStr = Gson().toJson(summary)
            val result = saveJsonToFile(summaryStr)
            if (result) {
                emitter.onComplete()
            } else {
                emitter.onError(IllegalArgumentException("保存分析失败"))
            }
        }
    }

    private fun createCacheSummary(): FolderSummary {
        val mLhCacheRoot = LhStorageManager.LH_ROOT_PATH
        val rootFile = java.io.File(mLhCacheRoot)
        val folderList = ArrayList<FolderItem>()
        var totalSize = 0L

        // The walk also visits the root and the directories, but only regular files are recorded.
        // A missing root therefore yields an empty list with count 0.
        rootFile.walkTopDown().forEach { currentFile ->
            if (currentFile.isFile) {
                // Stores the path relative to the root, for example root/logs/a.txt becomes
                // logs/a.txt.
                val path = currentFile.absolutePath.replace(rootFile.absolutePath + "/", "")
                val sz = currentFile.length()
                val mt = currentFile.lastModified()
                val folderItem = FolderItem(path, sz, mt)
                totalSize += currentFile.length()
                folderList.add(folderItem)
            }
        }

        // The list is ordered largest first, so the biggest cache consumers lead the summary.
        if (folderList.size > 1) {
            folderList.sortByDescending {
                it.sz
            }
        }

        // The file count comes from the list, and totalSize is the sum of all recorded file
        // lengths in bytes.
        return FolderSummary(folderList.size, rootFile.absolutePath, totalSize, folderList)
    }

    private fun createStorageSummary(): StorageSummary {
        val storageStatus = Environment.getExternalStorageState()
        val extDirs = ArrayList<String>()
        // The result is nullable, for example when shared storage is unavailable, in which case
        // extDirs stays empty.
        val cacheDir = context.getExternalFilesDir(null)
        cacheDir?.let {
            extDirs.add(it.absolutePath)
        }
        // Capacity is measured on the primary external storage volume, not on the cache root.
        val dirPath = Environment.getExternalStorageDirectory().absolutePath
        val total = getStorageTotalSpace(dirPath)
        val free = getStorageFreeSpace(dirPath)
        return StorageSummary(total, free, extDirs, storageStatus)
    }

    private fun getStorageFreeSpace(path: String): Long {
        val statFs = StatFs(path)
        val blocks = statFs.availableBlocksLong
        val blockSize = statFs.blockSizeLong
        // Available bytes are converted to whole megabytes by integer division. For example,
        // 262144 blocks of 4096 bytes gives 1073741824 bytes, which is 1024 MB.
        return blocks * blockSize / (1024 * 1024)
    }

    private fun getStorageTotalSpace(path: String): Long {
        val statFs = StatFs(path)
        val blockSize = statFs.blockSizeLong
        val blockSizeCount = statFs.blockCountLong
        // Uses the same megabyte conversion over all blocks, so total and free in StorageSummary
        // share units.
        return blockSize * blockSizeCount / (1024 * 1024)
    }
}
