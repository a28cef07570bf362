/*
 * Builds one diagnostic export archive in the public Downloads folder from three analyses: app
 * preferences, database contents and cache folder listing. Each analysis writes its own temporary
 * file and exposes that file's path through saveFilePath. The returned Completable runs the
 * analyses one after another, then zips their files into the archive. The temporary files are
 * deleted after the zip attempt.
 */
package com.jalvetec.kt.module.develop.utils

import android.content.Context
import android.os.Environment
import com.jalvetec.kt.module.develop.base.BaseAnalysis
import com.jalvetec.utils.ZipUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import java.io.File

class AnalysisHelper(val context: Context) {
    private val DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    /**
     * Fixed archive path, so every export replaces the previous one and getSavePath reports where
     * it landed.
     */
    private val mZipFile = File(DIR + "/jalvetec_export.lh")

    fun getSavePath(): String {
        return mZipFile.absolutePath
    }

    fun start(): Completable {
        val configAnalysis = ConfigAnalysis(context)
        val dbAnalysis = DatabaseAnalysis(context)
        val folderAnalysis = FolderAnalysis(context)
        val analysisList = arrayListOf<BaseAnalysis>(configAnalysis,dbAnalysis,folderAnalysis)
        val analysisCompletables = ArrayList<Completable>()
        analysisList.forEach { a ->
            analysisCompletables.add(a.start())
        }
        // The zip step is deferred, so the file list is collected only after every analysis has
        // finished writing.
        val zipFiles = Completable.create { emitter ->
            val files = ArrayList<String>()
            analysisList.forEach { a ->
                files.add(a.saveFilePath)
            }
            try {
                // Removes any earlier archive so the export is written fresh and outlives the
                // process.
                mZipFile.delete()
                ZipUtils.zipFiles(files, mZipFile.absolutePath)
                JalvetecLogger.d("压缩保存到${mZipFile.absolutePath},大小${mZipFile.length()}")
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                // Runs on success and on zip failure alike, so the temporary files do not pile up
                // beside the archive.
                files.forEach { file ->
                    File(file).delete()
                    File(file).deleteOnExit()
                    JalvetecLogger.d("删除临时文件${File(file).absolutePath}")
                }
            }
        }
        // concat subscribes to the analyses in order; an error from any of them ends the chain
        // before zipping.
        return Completable.concat(analysisCompletables).andThen(zipFiles)
    }
}
