/*
 * Deserializes a Sound and resolves its type from the JSON type field or, when that is absent,
 * from fileType; only the music and sound file types map to Background. The fields are read by a
 * fresh Gson that has no custom adapters. The title is then defaulted, and the resolved type is
 * written onto the result.
 */
package com.jalvetec.kt.module.creative.core.converter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import java.lang.reflect.Type

class SoundConverter: JsonDeserializer<Sound> {
    fun JsonElement.isNull(variable:String): Boolean {
       return asJsonObject[variable] == null || asJsonObject[variable].isJsonNull
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext): Sound {
        val type = json.asJsonObject.getAsJsonPrimitive("type")?.asString?: getTypeFromFileType(json.asJsonObject.getAsJsonPrimitive("fileType").asInt)
        val sound = Gson().fromJson<Sound>(json, typeOfT)
        // Any other fileType yields null here, so the parse is rejected only after the object has
        // been built.
        type?: throw JsonSyntaxException("Unknown Sound type " + type)

        // A title that is absent or JSON null becomes an empty string.
        if(json.isNull("title")) {
            sound.title = ""
        }
        sound.type = type
        return sound
    }

    private fun getTypeFromFileType(fileType: Int): String? {
        return if (fileType == ElementFileType.MUSIC.type
            || fileType == ElementFileType.SOUND.type) "Background" else null
    }
}
