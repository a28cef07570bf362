/*
 * Dumps every shared-preference entry as text into config.json through the base class's
 * saveJsonToFile, failing the Completable with an IOException when the write does not succeed.
 * Despite the file name, the content is "key : value" lines rather than JSON.
 */
package com.jalvetec.kt.module.develop.utils

import android.content.Context
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.develop.base.BaseAnalysis
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import java.io.IOException

class ConfigAnalysis(context: Context) : BaseAnalysis(context) {
    override val analysisFileName: String get() = run {
        return "config.json"
    }

    override fun start(): Completable {
        return Completable.create { emitter ->
            val configs = ArrayList<String>()
            SPUtils.sPre.all.forEach {
                // Each entry already ends in a newline and the join adds another, so keys "a" and
                // "b" give "a : 1\n\nb : 2\n".
                configs.add("${it.key} : ${it.value}\n")
            }
            val configStr = configs.joinToString("\n")
            JalvetecLogger.d("SP配置${configStr}")
            if (saveJsonToFile(configStr)) {
                emitter.onComplete()
            } else {
                emitter.onError(IOException("保存配置失败"))
            }
        }
    }
}
