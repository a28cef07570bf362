/*
 * Posts a caught exception to Bugly, first attaching each extra key/value pair as user data; the
 * String overload wraps its text under the key "append".
 */
package com.jalvetec.kt.module.base.utils

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

//fixme:bugly 反馈自定义数据
fun reportCustomError(ctx: Context?, e: Exception, append: HashMap<String, String>) {
    for ((key, value) in append) {
        ctx?.let { CrashReport.putUserData(it, key, value) }
    }
    CrashReport.postCatchedException(e)
}
//fixme:bugly 反馈自定义数据
fun reportCustomError(ctx: Context?, e: Exception, append: String) {
    reportCustomError(ctx, e, hashMapOf("append" to append))
}
