/*
 * Opens the AI talk page for a draft and passes the page's result back through callBack. A local
 * draft is opened by its database id, and any other draft is opened by handing over its JSON. In
 * both cases callBack receives the isDraftExist flag and result Intent unchanged.
 */
package com.jalvetec.kt.module.creative.editor.draft.talk

import android.app.Activity
import android.content.Intent

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.router.aitalk.AITalkRouter
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener

class DraftTalkOpener : DraftOpener {
    override fun openDraft(
        activity: Activity,
        source: String,
        draftEntity: DraftEntity,
        draftJson: String,
        callBack: (isDraftExist: Boolean, data: Intent?) -> Unit
    ) {
        // draftJson goes unused on this branch, because the page is given only the local id.
        if (draftEntity.isLocal()){
            AITalkRouter.buildAITalkPageWithLocalId(source, draftEntity.id)
                .navigationForResult(activity) { isDraftExist, data ->
                    callBack(isDraftExist, data)
                }
        }else{
            AITalkRouter.buildAITalkPageWithDraftJson(source, draftJson)
                .navigationForResult(activity) { isDraftExist, data ->
                    callBack(isDraftExist, data)
                }
        }
    }
}
