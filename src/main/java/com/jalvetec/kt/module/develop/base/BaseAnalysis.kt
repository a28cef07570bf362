/*
 * Base for analysis tasks that produce JSON and write it to a file in the cache analysis
 * directory, using a file name each subclass supplies. Subclasses do their work in start and call
 * saveJsonToFile, which AES-encrypts the content only when the app reports the master branch.
 */
package com.jalvetec.kt.module.develop.base

import android.content.Context
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.security.AESCryptTools
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import java.io.File

abstract class BaseAnalysis(val context: Context) {
    /**
     * Computed once per instance, on first save.
     */
    private val enableCrypt: Boolean by lazy { KtModuleApp.instance.isMasterBranch() }
    private val cryptHelper = AESCryptTools("AES_KEY_PLACEHOLDER", AESCryptTools.MODE.ECB, AESCryptTools.PADDING.PKCS5)
    abstract val analysisFileName: String

    abstract fun start(): Completable

    val saveFilePath: String
        get() = "$analysisResultDir/$analysisFileName"

    protected fun saveJsonToFile(json: String): Boolean {
        val file = File(saveFilePath)
        JalvetecLogger.d("启用分析结果加密? $enableCrypt，保存到$file")
        val content = if (enableCrypt) {
            cryptHelper.encrypt(json)
        } else json
        return saveToFile(content, file.absolutePath)
    }

    val analysisResultDir: String
        get() = LhStorageManager.CACHE_PATH + "/analysis"
}
