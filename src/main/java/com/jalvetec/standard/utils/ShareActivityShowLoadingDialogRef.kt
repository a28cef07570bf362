/*
 * Binds a get/set property reference to the given ShareActivity's mLoadingDialog, so holders can
 * read or assign its progress dialog.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ShareActivityShowLoadingDialogRef(activity: ShareActivity) : MutablePropertyReference0Impl(
    activity, ShareActivity::class.java, "mLoadingDialog",
    "getMLoadingDialog()Lcom/jalvetec/laihuabase/widget/dialog/ProgressDialog;", 0
) {

    override fun get(): Any? {
        return (receiver as ShareActivity).mLoadingDialog
    }

    /**
     * Assigning anything other than a ProgressDialog or null throws a ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ShareActivity).mLoadingDialog = value as ProgressDialog?
    }
}
