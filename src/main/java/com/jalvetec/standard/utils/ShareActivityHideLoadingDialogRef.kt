/*
 * Gives get/set property-reference access to ShareActivity's mLoadingDialog, so holders can read
 * or replace that activity's progress dialog.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ShareActivityHideLoadingDialogRef(activity: ShareActivity) : MutablePropertyReference0Impl(
    activity, ShareActivity::class.java, "mLoadingDialog",
    "getMLoadingDialog()Lcom/jalvetec/laihuabase/widget/dialog/ProgressDialog;", 0
) {

    override fun get(): Any? {
        return (receiver as ShareActivity).mLoadingDialog
    }

    /**
     * The value must be a ProgressDialog or null; anything else makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as ShareActivity).mLoadingDialog = value as ProgressDialog?
    }
}
