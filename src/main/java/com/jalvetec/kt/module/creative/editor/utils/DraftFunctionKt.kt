/*
 * Turns JSON into template or draft models with a Gson instance that uses SpriteConverter for
 * Sprite and SoundConverter for Sound, so those types are built by the converters rather than by
 * Gson's default reflection. Null input returns null before any parsing happens.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.google.gson.GsonBuilder
import com.jalvetec.kt.module.creative.core.converter.SoundConverter
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel

fun parseJsonTemplateModel(jsonString: String?, isAdapterIOS: Boolean = true): TemplateModel? {
    jsonString ?: return null
    val templateModel = GsonBuilder().apply {
        registerTypeAdapter(Sprite::class.java, SpriteConverter())
        serializeSpecialFloatingPointValues()
        registerTypeAdapter(Sound::class.java, SoundConverter())
        serializeSpecialFloatingPointValues()
    }.create().fromJson(jsonString, TemplateModel::class.java)
    // fromJson can yield null, so the iOS adaptation runs only on a real model and only when
    // isAdapterIOS is true, which is the default.
    if(templateModel != null && isAdapterIOS) {
        SceneEntitySetMgr.adapterTemplateFromiOS(templateModel)
    }
    return templateModel
}

/**
 * Inline with reified T so T::class.java is available at the call site; unlike
 * parseJsonTemplateModel it never calls adapterTemplateFromiOS.
 */
inline fun <reified T> parseJsonToDraftModel(jsonString: String?): T? {
    jsonString ?: return null
    return GsonBuilder().apply {
        registerTypeAdapter(Sprite::class.java, SpriteConverter())
        serializeSpecialFloatingPointValues()
        registerTypeAdapter(Sound::class.java, SoundConverter())
        serializeSpecialFloatingPointValues()
    }.create().fromJson(jsonString, T::class.java)
}
