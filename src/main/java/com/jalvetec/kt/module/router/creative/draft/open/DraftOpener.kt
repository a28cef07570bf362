/*
 * Opens a stored draft from its JSON inside an activity, reporting a success flag and a result
 * Intent through callBack.
 */
package com.jalvetec.kt.module.router.creative.draft.open

import android.app.Activity
import android.content.Intent
import com.jalvetec.kt.module.database.entity.DraftEntity

interface DraftOpener {
    fun openDraft(activity: Activity, source: String, draftEntity: DraftEntity, draftJson: String, callBack: (Boolean, Intent?) -> Unit)
}
