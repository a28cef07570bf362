/*
 * Supplies a fresh TPLoadingDialog on each call, as a zero-argument function object.
 */
package com.jalvetec.design.ai.tp.ui.act

import com.jalvetec.design.ai.tp.ui.dialog.TPLoadingDialog

internal object TPMainActivityLoadingDialogFactory : () -> TPLoadingDialog{
	override fun invoke(): TPLoadingDialog {
		return TPLoadingDialog();
	}
}
