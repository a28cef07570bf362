/*
 * A bound mutable reference to the given activity's mLoadingDialog. Reads and writes go straight
 * to the field. A null value clears it, and a non-ProgressDialog value throws a
 * ClassCastException.
 */
package com.jalvetec.standard.ui.play

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComVideoPlayActivityShowLoadingDialogRef(activity: ComVideoPlayActivity) :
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
