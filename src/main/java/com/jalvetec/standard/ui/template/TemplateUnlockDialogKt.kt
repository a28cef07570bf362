/*
 * Builds a TemplateUnlockDialog and stores the template under the "data" key that its init reads
 * back.
 */
@file:JvmName("TemplateUnlockDialogKt")

package com.jalvetec.standard.ui.template

import android.os.Bundle
import com.jalvetec.business.data.TemplateData

fun getUnlockDialog(data: TemplateData): TemplateUnlockDialog {
    return TemplateUnlockDialog().apply {
        val args = Bundle()
        args.putSerializable("data", data)
        this.arguments = args
    }
}
