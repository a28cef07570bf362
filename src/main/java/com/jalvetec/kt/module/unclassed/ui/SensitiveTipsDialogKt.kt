/*
 * Builds a SensitiveTipsDialog whose arguments carry the word list and, if given, a custom title.
 */
@file:JvmName("SensitiveTipsDialogKt")

package com.jalvetec.kt.module.unclassed.ui

import android.os.Bundle

fun getDialogInstance(
    words: java.util.ArrayList<String>,
    tip: String? = null,
): SensitiveTipsDialog {
    val bundle = Bundle().apply {
        putStringArrayList("data", words)
        // A null tip leaves the key unset, so the dialog shows its default title.
        tip?.let { putString("data_one", it) }
    }
    return SensitiveTipsDialog().apply {
        arguments = bundle
    }
}
