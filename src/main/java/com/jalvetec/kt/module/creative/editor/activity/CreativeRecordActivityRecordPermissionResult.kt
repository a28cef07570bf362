/*
 * Turns a permission result into an action: when granted it runs the supplied success callback,
 * and when denied it shows the record-permission-denied toast instead.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R

internal class CreativeRecordActivityRecordPermissionResult(
    private val success: () -> Unit
) : Function1<Boolean, Unit> {

    override fun invoke(granted: Boolean) {
        if (granted) {
            success()
        } else {
            ToastUtils.showAndCancelLast(R.string.record_permission_denied)
        }
    }

}
