/*
 * Top-level shortcuts that send text or string resources to ToastUtils.showLimited; null text is
 * ignored.
 */
package com.jalvetec.framework.utils

import androidx.annotation.StringRes

fun toastS(content: String?){
    content?.let {
        ToastUtils.showLimited(it)
    }
}

@JvmName("toastSExt")
fun String?.toastS() = toastS(this)

fun toastS(@StringRes idRes: Int){
    ToastUtils.showLimited(idRes)
}
