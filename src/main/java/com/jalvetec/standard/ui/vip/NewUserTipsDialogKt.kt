/*
 * Builds a NewUserTipsDialog whose left, top, width and height are stored as int arguments under
 * the exact keys the dialog reads.
 */
@file:JvmName("NewUserTipsDialogKt")

package com.jalvetec.standard.ui.vip

import android.os.Bundle

fun getNewUserTipsDialog(
    left: Int,
    top: Int,
    width: Int,
    height: Int,
): NewUserTipsDialog {

    val dialog = NewUserTipsDialog()
    val bundle = Bundle()
    bundle.putInt("width", width)
    bundle.putInt("left", left)
    bundle.putInt("top", top)
    bundle.putInt("height", height)
    dialog.arguments = bundle
    return dialog
}
