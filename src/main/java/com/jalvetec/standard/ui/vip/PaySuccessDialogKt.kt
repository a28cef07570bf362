/*
 * Builds a PaySuccessDialog with title, description and hideTitle arguments; the empty defaults
 * keep the layout's own text, and hideTitle is always stored.
 */
@file:JvmName("PaySuccessDialogKt")

package com.jalvetec.standard.ui.vip

import android.os.Bundle

fun getPaySuccessDialog(title: String = "", description: String = "", hideTitle: Boolean = false): PaySuccessDialog {
    val dialog = PaySuccessDialog()
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putString("desc", description)
    bundle.putBoolean("hideTitle", hideTitle)
    dialog.arguments = bundle
    return dialog
}
