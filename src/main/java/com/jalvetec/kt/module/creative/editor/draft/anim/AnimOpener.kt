/*
 * DraftOpener for animation drafts. openDraft receives the activity, a source string, the draft
 * entity and its JSON, and its contract reports back through callBack with a flag and an optional
 * Intent.
 */
package com.jalvetec.kt.module.creative.editor.draft.anim

import android.app.Activity
import android.content.Intent
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener

class AnimOpener : DraftOpener {
    override fun openDraft(
        activity: Activity,
        source: String,
        draftEntity: DraftEntity,
        draftJson: String,
        callBack: (Boolean, Intent?) -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
