/*
 * Builds an EULAUpdateDialog with the bean stored as a Serializable under "data", the key that
 * EULAUpdateDialog reads back lazily.
 */
@file:JvmName("EULAUpdateDialogKt")

package com.jalvetec.kt.module.home.ui.splash.dialog

import android.os.Bundle
import com.jalvetec.kt.module.entity.http.common.EULAUpdateBean

fun getEULAUpdateDialog(data: EULAUpdateBean): EULAUpdateDialog {
    return EULAUpdateDialog().apply {
        arguments = Bundle().also {
            it.putSerializable("data", data)
        }
    }
}
