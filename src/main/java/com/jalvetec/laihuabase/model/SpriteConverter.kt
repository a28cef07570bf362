/*
 * Builds the concrete Sprite subclass that a JSON object describes, as a Gson deserializer.
 * deserialize takes the subclass from the "type" field when it is present. Otherwise it maps the
 * numeric "fileType" through getTypeFromFileType, and if that yields the UNKNOW sentinel it falls
 * back to getTypeFromUrl on the "url" string. The chosen class is then built through the Gson
 * context, and the resolved type string is written back onto the result.
 */
package com.jalvetec.laihuabase.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.constants.ValueOf.ElementFileType
import com.jalvetec.laihuabase.constants.ValueOf.ElementsType
import com.jalvetec.laihuabase.utils.isGif
import com.jalvetec.laihuabase.utils.isImage
import com.jalvetec.laihuabase.utils.isJson
import com.jalvetec.laihuabase.utils.isSvg
import com.jalvetec.laihuabase.utils.isVideo
import java.lang.reflect.Type

class SpriteConverter : JsonDeserializer<Sprite> {
    /**
     * Sentinel that both lookup helpers return when nothing matches; a type still equal to it ends
     * in JsonSyntaxException.
     */
    private val UNKNOW = "unknow"
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Sprite {
        // This is null only when the object has no "type" key; asJsonObject throws
        // IllegalStateException if the element is not a JSON object.
        val type = json.asJsonObject.getAsJsonPrimitive("type")
        val spriteType: String
        val sprite: Sprite = if (type != null) {
            spriteType = type.asString
            when (spriteType) {
                ValueOf.ElementsType.text -> {
                    // This mutates the incoming JSON, replacing any existing "url" with an empty
                    // string, so the TextSprite always gets an empty url.
                    json.asJsonObject.addProperty("url", "")
                    context.deserialize<Sprite>(json, TextSprite::class.java)
                }
                ElementsType.image -> context.deserialize<Sprite>(json, ImageSprite::class.java)
                ElementsType.svg -> context.deserialize<Sprite>(json, SvgSprite::class.java)
                ElementsType.lottie -> context.deserialize<Sprite>(json, LottieSprite::class.java)
                ElementsType.chart -> context.deserialize<Sprite>(json, ChartSprite::class.java)
                ElementsType.video -> context.deserialize<Sprite>(json, VideoSprite::class.java)
                ElementsType.photoFrame -> context.deserialize<Sprite>(json, PhotoFrameSprite::class.java)
                ElementsType.GIF -> context.deserialize<Sprite>(json, GifSprite::class.java)
                // MODELLING reuses the GifSprite class, but the sprite's type field still ends up
                // as the MODELLING value because it is reassigned after this when.
                ElementsType.MODELLING -> context.deserialize<Sprite>(json, GifSprite::class.java)
                else -> throw JsonSyntaxException("Unknown sprite type " + type)
            }
        }else{
            // No explicit type: derive it from fileType, then from the url extension
            val fileType = json.asJsonObject.getAsJsonPrimitive("fileType")
            // Runs only when "type" is missing. If "fileType" is also missing, getAsJsonPrimitive
            // returns null and the type is left unresolved so the url is consulted.
            var dType = if (fileType != null) getTypeFromFileType(fileType.asInt) else UNKNOW
            // This is reached both when fileType is absent and when it holds a code with no
            // mapping; for example, an unmapped code yields UNKNOW and the url decides instead.
            if(dType==UNKNOW){
                // This throws NullPointerException if "url" is also missing; if the url matches no
                // predicate, the type stays UNKNOW and the when below throws.
                dType = getTypeFromUrl(json.asJsonObject.getAsJsonPrimitive("url")!!.asString)
            }
            spriteType = dType
            when (dType) {
                ValueOf.ElementsType.text -> {
                    json.asJsonObject.addProperty("url", "")
                    context.deserialize<Sprite>(json, TextSprite::class.java)
                }
                ElementsType.image -> context.deserialize<Sprite>(json, ImageSprite::class.java)
                ElementsType.svg -> context.deserialize<Sprite>(json, SvgSprite::class.java)
                ElementsType.lottie -> context.deserialize<Sprite>(json, LottieSprite::class.java)
                ElementsType.chart -> context.deserialize<Sprite>(json, ChartSprite::class.java)
                ElementsType.video -> context.deserialize<Sprite>(json, VideoSprite::class.java)
                ElementsType.photoFrame -> context.deserialize<Sprite>(json, PhotoFrameSprite::class.java)
                ElementsType.GIF -> context.deserialize<Sprite>(json, GifSprite::class.java)
                ElementsType.MODELLING -> context.deserialize<Sprite>(json, GifSprite::class.java)
                else -> throw JsonSyntaxException("Unknown sprite type " + type)
            }
        }



        // This overwrites whatever the subclass deserialization set, so inferred sprites carry the
        // derived type and a GifSprite built for MODELLING is tagged MODELLING.
        sprite.type = spriteType
        return sprite
    }

    /**
     * Predicates are checked in order and the first match wins, so a url satisfying several gets
     * the earliest: image, then video, svg, lottie and GIF.
     */
    private fun getTypeFromUrl(url: String): String {
        return when {
            url.isImage() -> {
                ElementsType.image
            }
            url.isVideo() -> {
                ElementsType.video
            }
            url.isSvg() -> {
                ElementsType.svg
            }
            url.isJson() -> {
                ElementsType.lottie
            }
            url.isGif() -> {
                ElementsType.GIF
            }
            else -> {
                UNKNOW
            }
        }
    }

    /**
     * The when tests branches top to bottom, so a code listed in more than one branch takes the
     * first branch's type; any unlisted code returns UNKNOW.
     */
    private fun getTypeFromFileType(fileType: Int): String {
        return when (fileType) {
            ElementFileType.VIDEO.type, ElementFileType.PERSION_VIDEO.type -> {
                ElementsType.video
            }
            ElementFileType.FONT.type -> {
                ElementsType.text
            }
            ElementFileType.IMAGE_IMAGE.type, ElementFileType.BACKGROUND_IMG.type, ElementFileType.SHAPE_IMAGE.type, ElementFileType.PROP_IMG.type, ElementFileType.TEXT_IMG.type -> {
                ElementsType.image
            }
            ElementFileType.BACKGROUND_SVG.type, ElementFileType.IMAGE_SVG.type, ElementFileType.PROP_SVG.type, ElementFileType.SHAPE_SVG.type, ElementFileType.TEXT_SVG.type -> {
                ElementsType.svg
            }
            ElementFileType.TEXT_JSON.type, ElementFileType.SHAPE_JSON.type, ElementFileType.PERSON_LOTTIE.type, ElementFileType.PROP_LOTTIE.type, ElementFileType.SHAPE_LOTTIE.type -> {
                ElementsType.lottie
            }
            ElementFileType.PHOTO_FRAME_SVG.type -> {
                ElementsType.photoFrame
            }
            ElementFileType.IMAGE_IMAGE.type, ElementFileType.SHAPE_GIF.type, ElementFileType.GIF.type -> {
                ElementsType.GIF
            }
            ElementFileType.MODELLING.type -> {
                ElementsType.MODELLING
            }
            else -> {
                UNKNOW
            }
        }
    }


}
