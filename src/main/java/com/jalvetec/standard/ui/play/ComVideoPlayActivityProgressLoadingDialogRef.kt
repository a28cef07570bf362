/*
 * A bound mutable reference to a ComVideoPlayActivity's mLoadingDialog. get returns the current
 * dialog and set assigns one, casting the value to ProgressDialog?, so any other non-null type
 * throws.
 */
package com.jalvetec.standard.ui.play

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComVideoPlayActivityProgressLoadingDialogRef(activity: ComVideoPlayActivity) :
	MutablePropertyReference0Impl(
	activity,
	ComVideoPlayActivity::class.java,
	"mLoadingDialog",
	"getMLoadingDialog()Lcom/jalvetec/laihuabase/widget/dialog/ProgressDialog;",
	0) {
	override fun get(): Any? {
		return (receiver as ComVideoPlayActivity).mLoadingDialog
	}
	override fun set(value: Any?) {
		(receiver as ComVideoPlayActivity).mLoadingDialog = value as ProgressDialog?
	}
}
