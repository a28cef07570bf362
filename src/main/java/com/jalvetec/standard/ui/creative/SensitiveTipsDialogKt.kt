/*
 * Builds a SensitiveTipsDialog with the word list stored under "Datas", the key its init reads.
 */
@file:JvmName("SensitiveTipsDialogKt")

package com.jalvetec.standard.ui.creative

import android.os.Bundle

fun getDialogInstance(words: ArrayList<String>) = SensitiveTipsDialog().apply {
    val bundle = Bundle()
    bundle.putStringArrayList("Datas",words)
    arguments = bundle
}
