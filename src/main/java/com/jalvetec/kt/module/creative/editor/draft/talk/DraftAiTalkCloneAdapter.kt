/*
 * Gives a copied AI talk draft a new id by writing it into workId, the field getDraftId reads, so
 * later id and save path lookups use the new id.
 */
package com.jalvetec.kt.module.creative.editor.draft.talk

import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkWork
import com.jalvetec.kt.module.router.creative.draft.BaseLocalDraftAdapter
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter

class DraftAiTalkCloneAdapter : DraftAiTalkBaseAdapter(), DraftCopyAdapter<AiTalkWork>,
    BaseLocalDraftAdapter<AiTalkWork> {
    override fun setDraftId(model: AiTalkWork, newDraftId: String) {
        model.workId = newDraftId
    }
}
