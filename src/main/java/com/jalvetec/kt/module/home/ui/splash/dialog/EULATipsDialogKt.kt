/*
 * Creates an EULATipsDialog with an empty arguments Bundle attached.
 */
@file:JvmName("EULATipsDialogKt")

package com.jalvetec.kt.module.home.ui.splash.dialog

import android.os.Bundle

fun getEULADialog(): EULATipsDialog {
    return EULATipsDialog().apply {
        arguments = Bundle()
    }
}
