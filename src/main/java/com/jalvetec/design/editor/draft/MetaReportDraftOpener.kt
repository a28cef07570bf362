/*
 * Opens a stored report draft by handing its JSON and entity to the design router's meta-report
 * screen. It also passes whether the entity is a cloud draft, the caller's source, a fixed Chinese
 * label for the draft list, and callBack unchanged.
 */
package com.jalvetec.design.editor.draft

import android.app.Activity
import android.content.Intent
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isCloud
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener
import com.jalvetec.kt.module.router.design.startMetaReportFormJson

class MetaReportDraftOpener : DraftOpener {
    override fun openDraft(activity: Activity, source: String, draftEntity: DraftEntity, draftJson: String, callBack: (Boolean, Intent?) -> Unit) {
        val cloud = draftEntity.isCloud()
        DesignRouter.startMetaReportFormJson(
            activity, draftJson,
            draftEntity, cloud,source,"草稿列表",callBack = callBack
        )
    }
}
