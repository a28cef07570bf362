/*
 * Runnable that prepares the modelling archive: a non-empty local file whose MD5 digest equals the
 * expected value is handed straight to util.deCompress(). Otherwise, downLoadFile starts a fresh
 * download with done, progress and error handlers that each wrap this runnable.
 */
package com.jalvetec.laihuabase.utils

import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuabase.base.load.downLoadFile
import com.jalvetec.laihuabase.constants.StorageConstants
import java.io.File

class ModellingDownloadRunnable(private val util: ModellingResourceUtil,
                                private val file: File) : Runnable {
    override fun run() {
        // 本地压缩包完整且校验通过时直接解压，否则重新下载
        if (file.exists() && file.length() > 0 && MD5Tools.getFileMD5(file.absolutePath) == "af4bae0290738d498f90e6b8f97c2be5") {
            util.deCompress()
            return
        }
        // The returned download call is kept on util so it stays reachable after run returns; the
        // target file is modelling.zip inside MODELLING_ZIP_PATH.
        util.mDownModellingCall = downLoadFile("https://resources.example/appfile/modelling_android_a6fd752.zip",
                StorageConstants.MODELLING_ZIP_PATH + File.separator + "modelling.zip",
                ModellingDownloadOnDone(this),
                ModellingDownloadOnProgress(this),
                ModellingDownloadOnError(this))
    }

}
