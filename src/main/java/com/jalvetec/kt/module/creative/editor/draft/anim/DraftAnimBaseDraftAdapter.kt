/*
 * Shared base for the animation draft adapters: it supplies JSON-to-TemplateModel parsing for its
 * subclasses.
 */
package com.jalvetec.kt.module.creative.editor.draft.anim

import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creative.draft.DraftConvertAbleAdapter

open class DraftAnimBaseDraftAdapter<T> : DraftConvertAbleAdapter<TemplateModel> {
    /**
     * Parses with parseJsonTemplateModel, passing true. Any Exception is printed and turned into
     * null, so callers must handle a missing model.
     */
    override fun jsonToObj(json: String): TemplateModel? {
        return try {
            parseJsonTemplateModel(json, true)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
