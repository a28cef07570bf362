/*
 * Builds a scene from a compact JSON object whose short keys hold scene info ("if"), a format
 * ("fm"), an ordered list of sprite keys ("l") and a map of sprite objects ("s"). The JSON
 * constructor reads these through the companion's lenient readers, which return null instead of
 * throwing when a key is absent or holds the wrong type. It then walks the key list and turns each
 * matching map entry into a Sprite, in list order. Info takes its id and duration from the first
 * two positions of its array. After construction, setSingleSpriteEditable flags only the sprites
 * equal to one chosen sprite as editable.
 */
package com.jalvetec.kt.module.entity.http.template

import com.google.gson.annotations.SerializedName
import com.jalvetec.kt.module.entity.http.template.common.Format
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the four primary-constructor properties take part in the generated equals, hashCode,
 * toString and copy. spriteList and enableSpriteAnimator are body properties, so two scenes with
 * different sprite lists can compare equal, and copy() yields a scene whose spriteList is null
 * because only the JSON constructor fills it.
 */
data class Scene(
    val info: Info,
    val format: Format,
    //私有属性，spriteMap的key
    @SerializedName("l")
    private val spriteKeys: JSONArray?,
    //私有属性，所有的Sprite对象
    @SerializedName("s")
    private val spriteMap: JSONObject?,
) {

    var enableSpriteAnimator = true

    //转换后的“Sprite”列表
    var spriteList: MutableList<Sprite>? = null
    
    /**
     * Each part is read by its short key, and a missing or wrongly typed entry becomes null. Info
     * and Format then receive a null array, and the sprite loop below does nothing when "l" or "s"
     * is absent.
     */
    constructor(json: JSONObject) : this(
        Info(parseJsonArray(json, "if")),
        Format(parseJsonArray(json, "fm")),
        parseJsonArray(json, "l") ,
        parseJsonObject(json, "s")
    ) {
        // Sprites follow the order of the key array, not the map. Keys that are not strings, that
        // the map lacks, or whose value is not a JSON object are skipped, and a key listed twice
        // yields two Sprite instances. Example: l = ["a", 5, "b", "a"] with objects for "a" and
        // "b" in s gives sprites a, b, a.
        spriteKeys?.apply keys@{
            for (index in 0 until length()) {
                spriteMap?.apply {
                    val spriteKey = if (index in 0 until this@keys.length())
                        parseString(this@keys.get(index)) else null

                    val spriteJson =
                        if(spriteKey == null || !has(spriteKey)) null
                        else parseJsonObject(this, spriteKey)

                    if (spriteJson != null) {
                        // The list is created lazily, so it stays null rather than empty when no
                        // key produced a sprite, and callers must handle null.
                        if (spriteList == null) {
                            spriteList = ArrayList()
                        }
                        spriteList?.add(Sprite(spriteJson))
                    }
                }
            }
        }
    }

    data class Info(val id: String?, val duration: Float) {
        /**
         * Position 0 of the array supplies the id and position 1 the duration, so a null array
         * gives a null id and a duration of 0.0f.
         */
        constructor(jsonArray: JSONArray?) : this(
            id = parseId(jsonArray),
            duration = parseDuration(jsonArray),
        )
    }

    /**
     * Every reader here prints the stack trace of a conversion failure and returns null instead of
     * throwing, so malformed input degrades to missing values.
     */
    companion object {
        /**
         * json 为 Scene json数据
         */
        private fun parseJsonArray(json: JSONObject?, key: String): JSONArray? {
            var result: JSONArray? = null
            // Only a value whose runtime class is named JSONArray is returned. Any other type
            // falls to the else branch, where the target name "JSONArray" matches none of the
            // numeric cases, so the result is null rather than an exception.
            if (json?.has(key) == true) {
                val value = json.get(key)
                val parsedCls = JSONArray::class.java.simpleName
                val rawCls = value.javaClass.simpleName
                val isParsable = value is Number
                result = when (parsedCls) {
                    rawCls -> {
                        value as JSONArray
                    }
                    else -> {
                        val primitive =
                            try {
                                val str = value.toString()
                                when (parsedCls) {
                                    "Integer" -> {
                                        Integer.parseInt(str)
                                    }
                                    "Byte" -> {
                                        java.lang.Byte.parseByte(str)
                                    }
                                    "Long" -> {
                                        java.lang.Long.parseLong(str)
                                    }
                                    "Float" -> {
                                        java.lang.Float.parseFloat(str)
                                    }
                                    "Short" -> {
                                        java.lang.Short.parseShort(str)
                                    }
                                    "Double" -> {
                                        java.lang.Double.parseDouble(str)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        primitive as? JSONArray
                    }
                }
            }
            return result
        }

        /**
         * Same contract as parseJsonArray, but for JSONObject: an array, string or number stored
         * under the key yields null.
         */
        private fun parseJsonObject(json: JSONObject?, key: String): JSONObject? {
            var result: JSONObject? = null
            if (json?.has(key) == true) {
                val value = json.get(key)
                val parsedCls = JSONObject::class.java.simpleName
                val rawCls = value.javaClass.simpleName
                val isParsable = value is Number
                result = when (parsedCls) {
                    rawCls -> {
                        value as JSONObject
                    }
                    else -> {
                        val primitive =
                            try {
                                val str = value.toString()
                                when (parsedCls) {
                                    "Integer" -> {
                                        Integer.parseInt(str)
                                    }
                                    "Byte" -> {
                                        java.lang.Byte.parseByte(str)
                                    }
                                    "Long" -> {
                                        java.lang.Long.parseLong(str)
                                    }
                                    "Float" -> {
                                        java.lang.Float.parseFloat(str)
                                    }
                                    "Short" -> {
                                        java.lang.Short.parseShort(str)
                                    }
                                    "Double" -> {
                                        java.lang.Double.parseDouble(str)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        primitive as? JSONObject
                    }
                }
            }
            return result
        }

        /**
         * The value is returned only when it is already a String. Numbers are not converted, so a
         * key stored as 3 reads as null, not "3", and its sprite is skipped.
         */
        private fun parseString(value: Any?): String? {
            var result: String? = null
            if (value != null) {
                val parsedCls = String::class.java.simpleName
                val rawCls = value.javaClass.simpleName
                val isParsable = value is Number
                result = when (parsedCls) {
                    rawCls -> {
                        value as String
                    }
                    else -> {
                        val primitive =
                            try {
                                val str = value.toString()
                                when (parsedCls) {
                                    "Integer" -> {
                                        Integer.parseInt(str)
                                    }
                                    "Byte" -> {
                                        java.lang.Byte.parseByte(str)
                                    }
                                    "Long" -> {
                                        java.lang.Long.parseLong(str)
                                    }
                                    "Float" -> {
                                        java.lang.Float.parseFloat(str)
                                    }
                                    "Short" -> {
                                        java.lang.Short.parseShort(str)
                                    }
                                    "Double" -> {
                                        java.lang.Double.parseDouble(str)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        primitive as? String
                    }
                }
            }
            return result
        }

        /**
         * A Float is returned as is. Any other non-null value is turned into text with toString
         * and parsed as a float, so Integer 3 gives 3.0f, Double 2.5 gives 2.5f and the string
         * "1.5" gives 1.5f. The string "abc" or the value true fails to parse, prints the stack
         * trace and yields null.
         */
        private fun parseFloat(value: Any?): Float? {
            var result: Float? = null
            if (value != null) {
                val parsedCls = Float::class.javaObjectType.simpleName
                val rawCls = value.javaClass.simpleName
                val isParsable = value is Number
                result = when (parsedCls) {
                    rawCls -> {
                        value as Float
                    }
                    else -> {
                        val primitive =
                            try {
                                val str = value.toString()
                                when (parsedCls) {
                                    "Integer" -> {
                                        Integer.parseInt(str)
                                    }
                                    "Byte" -> {
                                        java.lang.Byte.parseByte(str)
                                    }
                                    "Long" -> {
                                        java.lang.Long.parseLong(str)
                                    }
                                    "Float" -> {
                                        java.lang.Float.parseFloat(str)
                                    }
                                    "Short" -> {
                                        java.lang.Short.parseShort(str)
                                    }
                                    "Double" -> {
                                        java.lang.Double.parseDouble(str)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        primitive as? Float
                    }
                }
            }
            return result
        }

        private fun parseId(jsonArray: JSONArray?): String? {
            // A null or empty array, or a non-string first element, gives a null id.
            return if (jsonArray != null && jsonArray.length() > 0) parseString(jsonArray.get(0)) else null
        }

        /**
         * The duration falls back to 0.0f when the array is null, has fewer than two elements, or
         * holds something parseFloat cannot read. For ["intro", 2.5] the duration is 2.5f; for
         * ["intro"] it is 0.0f.
         */
        private fun parseDuration(jsonArray: JSONArray?): Float {
            var duration = 0.0f
            if (jsonArray != null) {
                if (1 < jsonArray.length()) {
                    duration = parseFloat(jsonArray.get(1)) ?: duration
                }
            }
            return duration
        }
    }

    /**
     * Sets editable to true on every sprite equal to the argument by equals and to false on all
     * others, so passing null clears the flag on every sprite. Nothing happens while spriteList is
     * null.
     */
    fun setSingleSpriteEditable(sprite: Sprite?) {
        spriteList?.forEach {
            it.editable = (it == sprite)
        }
    }
}
