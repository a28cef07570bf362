/*
 * Gets a local copy of the modelling resource and then invokes the caller's callback. If a stored
 * flag says the resource is ready and the local file exists with non-zero length, the callback
 * runs at once. Otherwise the user is asked to confirm, the zip is downloaded on a background
 * executor and then unpacked inside an RxJava Observable. One progress dialog shows download as
 * 0–80% and unpacking as 80–100%. A shared cancel flag, set by release(), stops the later steps
 * from touching the dialog or calling the callback.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.android.laihuabase.R
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.load.downLoadFile
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import okhttp3.Call

/**
 * Each instance handles one check and download flow, and execute() can be called again on it. The
 * callback only runs once the resource is known to be present.
 */
class ModellingResourceUtil(context: Context, fragmentManager: FragmentManager, callBack: () -> Unit) {

    private var mCallBack: () -> Unit = callBack
    private val mContext: Context? = context
    private val mFragmentManager: FragmentManager? = fragmentManager

    //用户取消下载时置为true
    @Volatile
    private var mIsCanceled = AtomicBoolean()

    /**
     * Holds the call returned by downLoadFile so that release() can cancel a download that is
     * still running.
     */
    private var mDownModellingCall: Call? = null

    /**
     * Created on the first download and reused after that. The isInitialized check in
     * loadModellingData keeps a second dialog and listener from being made.
     */
    private lateinit var mLoadingProgressDialog: ProgressDialog

    /**
     * Counts download progress callbacks. It is reset to 0 at each check so that throttling starts
     * fresh.
     */
    private var updateBase = 0

    /**
     * The dialog is updated only on every eighth progress callback, when updateBase % 8 == 0.
     */
    private var updateSpeed = 8

    fun execute() {
        checkModellingResource()
    }

    /**
     * Clears the cancel flag first, so a release() from an earlier run does not block this run.
     */
    private fun checkModellingResource() {
        mIsCanceled.set(false)
        updateBase = 0
        //已经有了本地的
        if (SPUtils.getBoolean(SP_KEY_MODELLING_FLAG, false)) {
            // The flag alone is not trusted. The file must also exist and have non-zero length
            // before the download is skipped.
            val it = File(StorageConstants.MODELLING_LOCAL_PATH)
            if (FileTools.exists(StorageConstants.MODELLING_LOCAL_PATH)) {
                if (it.length() > 0) {
                    mCallBack.invoke()
                    return
                }
            }
        }
        // Clears the flag before re-downloading, so a stale true value cannot skip the download
        // next time.
        SPUtils.putBoolean(SP_KEY_MODELLING_FLAG, false)

        val descDialog = getDescDialogInstance(getS(R.string.cancel),
                getS(R.string.confirm),
                getS(R.string.download_modelling_resource_hint),
                getS(R.string.download_modelling_resource_hint_title),
                false)
        // Only the confirm button starts the download. Cancelling just closes the dialog, with no
        // callback.
        descDialog.setRightClick {
            loadModellingData()
        }
        // With no fragment manager, no dialog is shown and nothing further happens.
        mFragmentManager?.let { descDialog.show(it, "load_modelling_dialog_fragment") }
    }

    private fun loadModellingData() {
        val modellingZipName = "${StorageConstants.MODELLING_ZIP_PATH}/${MODELLING_ZIP_NAME}"
        val modellingZipFile = File(modellingZipName)
        mContext?.let {
            if (!this::mLoadingProgressDialog.isInitialized) {
                mLoadingProgressDialog = ProgressDialog(it)
                mLoadingProgressDialog.show()
                mLoadingProgressDialog.setProgress(0)
                // Tapping the dialog cancels the flow through release().
                mLoadingProgressDialog.setOnClickListener { release() }
            }
            if (!mLoadingProgressDialog.isShowing) {
                mLoadingProgressDialog.show()
            }
        }
        // The callbacks below check mIsCanceled first, so a cancelled download neither unpacks nor
        // dismisses the dialog.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            val downloadSubscribe = object : () -> Unit {
                override fun invoke() {
                    if (mIsCanceled.get()) return
                    deCompress()
                }
            }
            val downloadError = object : (Throwable) -> Unit {
                override fun invoke(it: Throwable) {
                    if (mIsCanceled.get()) return
                    JalvetecLogger.e(it.toString())
                    mLoadingProgressDialog.dismiss()
                }
            }
            val downloadProgress = object : (Long, Long) -> Unit {
                override fun invoke(current: Long, total: Long) {
                    if (mIsCanceled.get()) return
                    // Example: current 50 of total 200 gives progress 25, and the dialog shows 25
                    // * 0.8 = 20.
                    if (updateBase % updateSpeed == 0) {
                        val progress = (current.toFloat() * 100 / total).toInt()
                        mLoadingProgressDialog.setProgress((progress * 0.8).toInt())
                    }
                    updateBase++
                }
            }
            // The success callback goes straight into deCompress, so unpacking begins right after
            // the download finishes.
            mDownModellingCall = downLoadFile(MODELLING_URI, modellingZipFile.absolutePath,
                    downloadSubscribe, downloadError, downloadProgress)
        }
    }

    /**
     * Emits true only when every entry was read without an exception. Any exception is logged and
     * emits false.
     */
    private fun deCompress() {
        Observable
                .create<Boolean> {
                    var bins: BufferedInputStream? = null
                    val sourcePath = "${StorageConstants.MODELLING_ZIP_PATH}${File.separator}$MODELLING_ZIP_NAME"
                    val destPath = StorageConstants.MODELLING_LOCAL_PATH
                    val localFileInputStream = FileInputStream(sourcePath)
                    val cks = CheckedInputStream(localFileInputStream, CRC32())
                    val zis = ZipInputStream(cks)
                    val result = try {
                        var ze: ZipEntry? = null
                        var count: Int
                        val buffer = ByteArray(5120)

                        // Adds up the uncompressed sizes of all entries to use as the denominator
                        // for unpacking progress. If the zip cannot be opened this way, it stays 0
                        // and per-entry progress reads 0.
                        var zipSize: Long = 0
                        try {
                            ZipFile(sourcePath).use { zipFile ->
                                val entries = zipFile.entries()
                                while (entries.hasMoreElements()) {
                                    zipSize += entries.nextElement().size
                                }
                            }
                        } catch (ex: IOException) {
                            zipSize = 0
                        }


                        var total: Long = 0
                        var decompressPercent: Int
                        // Download progress ended at 80, so unpacking fills the remaining 20
                        // points.
                        var percentHasShowed = 80
                        if (!mIsCanceled.get())
                            mLoadingProgressDialog.setProgress(percentHasShowed)
                        bins = BufferedInputStream(zis)
                        // The trailing separator matters. For example, an entry "../modelling2/x"
                        // resolves to a sibling folder whose path does not start with destRoot
                        // plus the separator.
                        val destRoot = File(destPath).canonicalPath + File.separator
                        while (zis.nextEntry?.also { ze = it } != null) {

                            val fileName = ze!!.name

                            //跳过解压后会落到目标目录之外的条目
                            if (!File(destPath + "/" + fileName).canonicalPath.startsWith(destRoot)) {
                                continue
                            }

                            // Directory entries only create folders. Files whose parent folder has
                            // no directory entry are written without creating that folder first.
                            if (ze!!.isDirectory) {
                                val dir = File(destPath + "/" + fileName)
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                                continue
                            }

                            var fout: FileOutputStream? = null
                            var bout: BufferedOutputStream? = null

                            try {
                                fout = FileOutputStream(destPath + "/" + fileName)
                                bout = BufferedOutputStream(fout)
                                // Reads through the buffered wrapper until the current entry
                                // reports its end, then moves on to the next entry.
                                while (bins.read(buffer).apply { count = this } != -1) {
                                    //更新进度条
                                    total += count
                                    bout.write(buffer, 0, count)
                                }
                                // Example: 500 bytes written out of a zipSize of 1000 gives 50,
                                // and the dialog shows 80 + 50 * 0.2 = 90.
                                decompressPercent = if (zipSize > 0) (total * 100L / zipSize).toInt() else 0
                                if (!mIsCanceled.get()) {
                                    mLoadingProgressDialog.setProgress((percentHasShowed + decompressPercent * 0.2).toInt())
                                }
                            } finally {
                                if (bout != null) {
                                    bout.close()
                                }
                            }

                        }
                        // Forces the bar to 100 once all entries are done, in case the entry sizes
                        // did not add up exactly.
                        if (!mIsCanceled.get()) {
                            mLoadingProgressDialog.setProgress((percentHasShowed + 100 * 0.2).toInt())
                        }
                        true
                    } catch (e: Exception) {
                        JalvetecLogger.e(e.toString())
                        false
                    } finally {
                        // The wrappers are closed after the raw file stream. All four close calls
                        // run in this finally, whatever the result.
                        if (bins != null)
                            bins.close()
                        localFileInputStream.close()
                        cks.close()
                        zis.close()
                    }
                    it.onNext(result)
                }.schedule()
                .subscribe({
                    // The dialog is left as it is after a cancel, because release() came from the
                    // user closing it.
                    if (!mIsCanceled.get() && mLoadingProgressDialog.isShowing) {
                        mLoadingProgressDialog.dismiss()
                    }
                    if (it) {
                        // The ready flag is stored even if the user cancelled during unpacking.
                        // Only the callback is skipped in that case.
                        SPUtils.putBoolean(SP_KEY_MODELLING_FLAG, true)
                        if (!mIsCanceled.get()) {
                            mCallBack()
                        }
                    } else {
                        JalvetecLogger.i("=======", "modelling压缩文件解压失败")
                    }
                }, {
                    if (!mIsCanceled.get() && mLoadingProgressDialog.isShowing) {
                        mLoadingProgressDialog.dismiss()
                    }
                    JalvetecLogger.i("=======", "modelling压缩文件解压失败")
                })
    }

    /**
     * Cancelling only sets the flag and cancels the network call. Unpacking that is already
     * running carries on to completion.
     */
    fun release() {
        mIsCanceled.set(true)
        mDownModellingCall?.cancel()
    }

    companion object {

        private const val SP_KEY_MODELLING_FLAG = "sp_key_modelling_flag"

        private const val MODELLING_FILE_MD5 = "af4bae0290738d498f90e6b8f97c2be5"
        private const val MODELLING_URI = "https://resources.cdn.example/appfile/modelling_android_a6fd752.zip"
        private const val MODELLING_ZIP_NAME = "modelling.zip"
    }
}
