/*
 * RxJava mapping step that ensures each raw resource in the list has a file copy at its resPath,
 * then stores the current version code in shared preferences under key. When currVersionCode is
 * above lastVersionCode, each existing copy is deleted first so the new build's resources replace
 * it.
 */
package com.jalvetec.standard.base

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Function
import java.io.File

/**
 *  拷贝raw资源
 */
internal class JalveTecApplicationRawResourceCopier(
    private val currVersionCode: Int,
    private val lastVersionCode: Int,
    private val key: String
) : Function<ArrayList<JalveTecApplication.DATA_TIEM>, Unit> {

    override fun apply(it: ArrayList<JalveTecApplication.DATA_TIEM>) {
        it.forEach { item ->
            if (currVersionCode > lastVersionCode) {
                JalvetecLogger.t("JalveTecApplication")
                JalvetecLogger.d("版本升级，重新初始化RAW资源")
                val resPath = item.resPath
                if (!resPath.isNullOrEmpty()) {
                    File(resPath).apply {
                        if (this.exists()) {
                            this.delete()
                        }
                    }
                }
            }
            // Covers both first installs and files just deleted for an upgrade; an existing file
            // is kept, so with equal versions, such as 5 and 5, nothing is copied.
            if (!FileTools.exists(item.resPath)) {
                val result = FileTools.copyRawToFolder(JalveTecApplication.instance, item.resId, item.resPath)
                JalvetecLogger.t("JalveTecApplication")
                JalvetecLogger.d("复制${item.resPath}缓存结果？$result")
            }
        }
        // Written only after the whole loop, so if the loop throws, the old version stays stored
        // and the next run repeats the upgrade.
        SPUtils.putInt(key, currVersionCode)
    }
}
