/*
 * A bound mutable reference to a ComVideoPlayActivity's mLoadingDialog. get reads the field and
 * set writes it. A non-null value that is not a ProgressDialog throws on the cast.
 */
package com.jalvetec.standard.ui.play

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComVideoPlayActivityHideLoadingDialogRef(activity: ComVideoPlayActivity) :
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
