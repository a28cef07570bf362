/*
 * Holds one draft, an activity and a source string, and when invoked later asks the view model to
 * load that draft's backup copy with them.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import android.app.Activity
import com.jalvetec.kt.module.database.entity.DraftEntity

internal class CreationDraftViewModelBackupDraftOpener(
    private val viewModel: CreationDraftViewModel,
    private val activity: Activity,
    private val draftEntity: DraftEntity,
    private val source: String
) : () -> Unit {

    /**
     * Deferred action that opens the backup copy of draftEntity.
     */
    override fun invoke() {
        viewModel.loadBackupDraft(activity, draftEntity, source)
    }
}
