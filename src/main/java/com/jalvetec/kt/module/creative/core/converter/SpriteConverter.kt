/*
 * Deserializes a Sprite by picking a concrete sprite class from a type string. That string comes
 * from the JSON type field, else from fileType, else from the url's format. The JSON object is
 * then patched in place: a missing url is added, mp4 urls become Video, some urls are converted to
 * WebP, and .svg images are retagged as Svg. Animated kinds also get their loop fields normalized,
 * then the chosen class is read through the context, and the resolved type is written back onto
 * the sprite.
 */
package com.jalvetec.kt.module.creative.core.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.jalvetec.kt.module.base.ext.isAPNG
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isJson
import com.jalvetec.kt.module.base.ext.isSvg
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.base.ext.isWebP
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ChartSprite
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import java.lang.reflect.Type

class SpriteConverter : JsonDeserializer<Sprite> {
    /**
     * Both type lookups return this sentinel when nothing matches. An equality check against it
     * triggers the url fallback.
     */
    private val UNKNOW = "unknow"
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Sprite {
        val typePrimitive = json.asJsonObject.getAsJsonPrimitive("type")
        var type: String? = typePrimitive?.asString
        if(type == null) {
            // A missing or non-numeric fileType is logged and treated as null, which the lookup
            // maps to the sentinel.
            val fileType = try {
                json.asJsonObject.getAsJsonPrimitive("fileType").asInt
            }catch (e : Exception){
                e.printStackTrace()
               null
            }

            type = getTypeFromFileType(fileType)
            // The url's format is consulted only when fileType gives no answer. A declared type
            // field skips both lookups.
            if (type == UNKNOW) {
                val url = json.asJsonObject.getAsJsonPrimitive("url").asString
                type = getTypeFromUrl(url)
            }
        }

        // Adds an empty url only when the key is absent, so the url reads in the correction
        // helpers that follow have a value.
        insureUrlNotNull(json)
        // Corrections can override even a declared type. For example, a sprite declared Image
        // whose url ends in mp4 leaves here as Video.
        type = insureTypeCorrect(type, json)

        // Each branch reads the patched JSON as its concrete class and overwrites type with the
        // resolved string. This keeps the field in step with the branch even when the type was
        // inferred; an unmatched type throws.
        return when (type) {
            "Lottie" -> {
                // Loop fields are normalized before reading so the sprite is built with them. Svg,
                // Text, Chart, Image, Video and ImageFrame skip this step.
                adapterSelfLoopSprite(json)
               context.deserialize<Sprite>(json, LottieSprite::class.java).also {
                   it.type = type
               }
            }

            "Gif" -> {
                adapterSelfLoopSprite(json)
                context.deserialize<Sprite>(json, GifSprite::class.java).also {
                    it.type = type
                }
            }
            "Svg" -> {
                context.deserialize<Sprite>(json, SvgSprite::class.java).also {
                    it.type = type
                }
            }
            "APNG" -> {
                adapterSelfLoopSprite(json)
                context.deserialize<Sprite>(json, APNGSprite::class.java).also {
                    it.type = type
                }
            }
            "WebP" -> {
                adapterSelfLoopSprite(json)
                context.deserialize<Sprite>(json, WebPSprite::class.java).also {
                    it.type = type
                }
            }
            "Text" -> {
                context.deserialize<Sprite>(json, TextSprite::class.java).also {
                    it.type = type
                }
            }
            "Chart" -> {
                context.deserialize<Sprite>(json, ChartSprite::class.java).also {
                    it.type = type
                }
            }
            "Image" -> context.deserialize<Sprite>(json, ImageSprite::class.java).also {
                it.type = type
            }
            "Video" -> {
                context.deserialize<Sprite>(json, VideoSprite::class.java).also {
                    it.type = type
                }
            }
            "ImageFrame" -> {
                context.deserialize<Sprite>(json, PhotoFrameSprite::class.java).also {
                    it.type = type
                }
            }
            "MODELLING" -> {
                // MODELLING sprites are read as GifSprite but keep MODELLING as their type string.
                adapterSelfLoopSprite(json)
                context.deserialize<Sprite>(json, GifSprite::class.java).also {
                    it.type = type
                }
            }
            else -> {
                // The message shows the type that was finally resolved, declared or inferred.
                throw JsonSyntaxException("Unknown sprite type " + type)
            }
        }
    }

    /**
     * has() is true even for a JSON null url, so only a wholly absent key is filled.
     */
    private fun insureUrlNotNull(json: JsonElement) {
        if (!json.asJsonObject.has("url")) {
            json.asJsonObject.addProperty("url", "")
        }
    }

    /**
     * 修复fileType 与type类型不一致的问题。
     */
    private fun insureTypeCorrect(type: String, json: JsonElement): String {
        // Order matters: the mp4 check runs first, then the WebP adaptation. The svg check sees
        // only the result of both and acts only when that result is still Image.
        val temp = correctVideoTypeError(type, json)
        val result = adapterMataResource(temp,json)
        if (result == "Image") {//修复.svg格式图片资源类型被解析为image的问题
            val url = json.asJsonObject.getAsJsonPrimitive("url").asString
            // The JSON is retagged too, so the SvgSprite read later sees a matching fileType and
            // type. For example, type Image with url a.svg returns Svg; this ending check is
            // case-sensitive.
            if (url.endsWith(".svg")) {
                json.asJsonObject.addProperty("fileType", ElementFileType.IMAGE_SVG.type)
                json.asJsonObject.addProperty("type", "Svg")
                return "Svg"
            }
        }
        return result
    }

    private fun adapterSelfLoopSprite(json: JsonElement) {
        // A missing loop count or -1 both become one loop with isLoop true. Any other count is
        // left as is, and isLoop is not touched.
        if (!json.asJsonObject.has("numberOfLoops")) {
            json.asJsonObject.addProperty("numberOfLoops", 1)
            json.asJsonObject.addProperty("isLoop", true)
        } else {
            //numberOfLoops为-1时改为1并循环播放
            if (json.asJsonObject.getAsJsonPrimitive("numberOfLoops").asInt == -1) {
                json.asJsonObject.addProperty("numberOfLoops", 1)
                json.asJsonObject.addProperty("isLoop", true)
            }
        }
    }

    /**
     * url以mp4结尾的资源修正为Video类型。
     */
    private fun correctVideoTypeError(type: String, json: JsonElement): String {
        val url = json.asJsonObject.getAsJsonPrimitive("url").asString
        // The match ignores case and checks only the ending, so both a.MP4 and a name ending in
        // mp4 without a dot qualify.
        if (url.endsWith("mp4", true)) {
            json.asJsonObject.addProperty("fileType", ElementFileType.VIDEO.type)
            json.asJsonObject.addProperty("type", "Video")
            return "Video"
        }
        return type
    }

    /**
     * 资源适配：Gif且fileType为57，或url需要适配时，转换为WebP
     */
    private fun adapterMataResource(type: String, json: JsonElement): String {
        var returnType = type
        // An unreadable fileType becomes null, which never equals 57, so the decision then rests
        // on the url check alone.
        val fileType = try {
            json.asJsonObject.getAsJsonPrimitive("fileType").asInt
        }catch (e : Exception){
            e.printStackTrace()
            null
        }
        val url = json.asJsonObject.getAsJsonPrimitive("url").asString
        // A Gif with fileType 57 is always converted. In every other case, Gif or not, conversion
        // happens only when needAdapter accepts the url.
        val result = if (type == "Gif") {
            if(fileType == 57) true else ValueOf.WebpCompat.needAdapter(url)
        }else {
            ValueOf.WebpCompat.needAdapter(url)
        }
        if(result){
            try {
                // The url, fileType and type are written only after convert returns. A failing
                // conversion is logged and leaves both the JSON and the returned type unchanged.
                val adapterUrl = ValueOf.WebpCompat.convert(url)
                json.asJsonObject.addProperty("url", adapterUrl)
                json.asJsonObject.addProperty("fileType", ElementFileType.META.type)
                json.asJsonObject.addProperty("type", "WebP")
                returnType = "WebP"
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        return returnType
    }

    private fun getTypeFromUrl(url: String): String {
        // The first matching check wins, so the order of these tests decides the type when a url
        // satisfies more than one.
        return when {
            url.isImage() -> "Image"
            url.isVideo() -> "Video"
            url.isSvg() -> "Svg"
            url.isJson() -> "Lottie"
            url.isGif() -> "Gif"
            url.isAPNG() -> "APNG"
            url.isWebP() -> "WebP"
            else -> UNKNOW
        }
    }

    private fun getTypeFromFileType(fileType: Int?): String {
        // Checked top to bottom, and the first equal fileType wins. Null and unlisted values give
        // the sentinel, which the caller then resolves from the url.
        return when {
            (fileType != null && fileType == ElementFileType.VIDEO.type) -> "Video"
            (fileType != null && fileType == ElementFileType.PERSION_VIDEO.type) -> "Video"
            (fileType != null && fileType == ElementFileType.FONT.type) -> "Text"
            (fileType != null && fileType == ElementFileType.IMAGE_IMAGE.type) -> "Image"
            (fileType != null && fileType == ElementFileType.BACKGROUND_IMG.type) -> "Image"
            (fileType != null && fileType == ElementFileType.SHAPE_IMAGE.type) -> "Image"
            (fileType != null && fileType == ElementFileType.PROP_IMG.type) -> "Image"
            (fileType != null && fileType == ElementFileType.TEXT_IMG.type) -> "Image"
            (fileType != null && fileType == ElementFileType.BACKGROUND_SVG.type) -> "Svg"
            (fileType != null && fileType == ElementFileType.IMAGE_SVG.type) -> "Svg"
            (fileType != null && fileType == ElementFileType.PROP_SVG.type) -> "Svg"
            (fileType != null && fileType == ElementFileType.SHAPE_SVG.type) -> "Svg"
            (fileType != null && fileType == ElementFileType.TEXT_SVG.type) -> "Svg"
            (fileType != null && fileType == ElementFileType.TEXT_JSON.type) -> "Lottie"
            (fileType != null && fileType == ElementFileType.SHAPE_JSON.type) -> "Lottie"
            (fileType != null && fileType == ElementFileType.PERSON_LOTTIE.type) -> "Lottie"
            (fileType != null && fileType == ElementFileType.PROP_LOTTIE.type) -> "Lottie"
            (fileType != null && fileType == ElementFileType.SHAPE_LOTTIE.type) -> "Lottie"
            (fileType != null && fileType == ElementFileType.PHOTO_FRAME_SVG.type) -> "ImageFrame"
            (fileType != null && fileType == ElementFileType.IMAGE_IMAGE.type) -> "Gif"
            (fileType != null && fileType == ElementFileType.GIF.type) -> "Gif"
            (fileType != null && fileType == ElementFileType.SHAPE_GIF.type) -> "Gif"
            (fileType != null && fileType == ElementFileType.META.type) -> "WebP"
            (fileType != null && fileType == ElementFileType.MODELLING.type) -> "MODELLING"
            else -> UNKNOW
        }
    }
}
