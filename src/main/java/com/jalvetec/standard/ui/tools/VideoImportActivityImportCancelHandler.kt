/*
 * Cancels an import by disposing the Rx subscription, then dismissing the ImportDialog even if the
 * host's state is already saved.
 */
package com.jalvetec.standard.ui.tools

import com.jalvetec.laihuabase.widget.dialog.ImportDialog
import io.reactivex.disposables.Disposable

class VideoImportActivityImportCancelHandler(
    private val d: Disposable,
    private val dialog: ImportDialog
) : Function0<Unit> {

    override fun invoke() {
        d.dispose()
        dialog.dismissAllowingStateLoss()
    }
}
