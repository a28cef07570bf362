/*
 * Exposes the activity's mLoadingDialog as a bound mutable property reference, so holders of this
 * object read and replace the dialog on that one activity.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Second mLoadingDialog reference, matching the first show variant field for field.
 */
internal class ShareActivityProgressLoadingDialogRef(activity: ShareActivity) : MutablePropertyReference0Impl(
    activity, ShareActivity::class.java, "mLoadingDialog",
    "getMLoadingDialog()Lcom/jalvetec/laihuabase/widget/dialog/ProgressDialog;", 0
) {

    override fun get(): Any? {
        return (receiver as ShareActivity).mLoadingDialog
    }

    /**
     * Writing null clears the field; a value of any other type fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as ShareActivity).mLoadingDialog = value as ProgressDialog?
    }
}
