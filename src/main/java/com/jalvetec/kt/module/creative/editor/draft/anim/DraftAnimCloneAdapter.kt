/*
 * Lets animation drafts be copied. It reuses the base JSON parsing and supplies the save directory
 * for a draft id, reading and replacing the id on the model, and a type id.
 */
package com.jalvetec.kt.module.creative.editor.draft.anim

import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creative.draft.BaseLocalDraftAdapter
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter

class DraftAnimCloneAdapter : DraftAnimBaseDraftAdapter<TemplateModel>(),
    DraftCopyAdapter<TemplateModel>, BaseLocalDraftAdapter<TemplateModel> {

    override fun getDraftSavePath(draftId: String): String {
        return LhStorageManager.getAnimDraftDirPath(draftId)
    }

    /**
     * Writes the new id into the model itself, so getDraftId returns it afterwards.
     */
    override fun setDraftId(model: TemplateModel, newDraftId: String) {
        model.id = newDraftId
    }

    override fun getDraftId(model: TemplateModel): String {
        return model.id
    }

    /**
     * Returns 0 every time, the same value DraftAnimSyncAdapter uses as its EditorFrom filter.
     */
    override fun draftTypeId(): Int {
        return 0
    }

}
