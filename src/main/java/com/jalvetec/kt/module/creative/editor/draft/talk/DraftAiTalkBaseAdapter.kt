/*
 * Shared base for the AI talk save, clone and sync adapters. It turns stored JSON back into an
 * AiTalkWork and ties each work to its id and its local draft directory. Because subclasses
 * inherit it unchanged, they all report the same type id and parse the same way.
 */
package com.jalvetec.kt.module.creative.editor.draft.talk

import com.google.gson.GsonBuilder
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.converter.SoundConverter
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkWork
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.router.creative.draft.BaseLocalDraftAdapter
import com.jalvetec.kt.module.router.creative.draft.DraftConvertAbleAdapter

open class DraftAiTalkBaseAdapter : DraftConvertAbleAdapter<AiTalkWork>,
    BaseLocalDraftAdapter<AiTalkWork> {

    /**
     * Every subclass returns this value, and the sync adapter's row lookup filters on the same
     * value.
     */
    override fun draftTypeId(): Int {
        return 4
    }

    override fun jsonToObj(json: String): AiTalkWork? {
        try {
            // A new Gson is built on each call, with the custom converters handling Sprite and
            // Sound fields.
            return GsonBuilder()
                .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                .serializeSpecialFloatingPointValues()
                .registerTypeAdapter(Sound::class.java, SoundConverter())
                .serializeSpecialFloatingPointValues()
                .create().fromJson(json, AiTalkWork::class.java)
        } catch (e: Exception) {
            // Any parse or converter failure is printed and becomes a null result instead of an
            // exception.
            e.printStackTrace()
        }
        return null
    }

    /**
     * workId is the id; the clone adapter changes a draft's id by writing this same field.
     */
    override fun getDraftId(model: AiTalkWork): String {
        return model.workId
    }

    override fun getDraftSavePath(draftId: String): String {
        return LhStorageManager.getAiTalkDraftDirPath(draftId)
    }
}
