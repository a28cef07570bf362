package com.jalvetec.design.editor.ui.act

import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import kotlin.jvm.internal.Lambda

internal class MetaReportActivityExitWithoutSavingListener(
    private val dialog: ConfirmDialogFragment, private val activity: MetaReportActivity
) : Lambda<Unit>(1),
    (Boolean) -> Unit {
    /**
     * The boolean argument is ignored; any answer closes the dialog and exits without saving.
     */
    override fun invoke(it: Boolean) {
        dialog.dismiss()
        activity.finish()
    }
}
