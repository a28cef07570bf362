package com.jalvetec.kt.module.entity.http.template.common

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the compact template JSON, where a value's place in an array tells what it is. A value of
 * the asked type is returned as it is; a number or numeric text asked for as another number type
 * is parsed again from its text (a stored 5 read as Float gives 5f); anything else, a missing
 * place or JSON null gives null.
 */
object JSONUtils {

    fun <T> convert(value: Any?, clazz: Class<T>): T? {
        if (value == null || value == JSONObject.NULL) return null
        val target: Class<*> = when (clazz) {
            Integer.TYPE -> java.lang.Integer::class.java
            java.lang.Float.TYPE -> java.lang.Float::class.java
            java.lang.Double.TYPE -> java.lang.Double::class.java
            java.lang.Long.TYPE -> java.lang.Long::class.java
            java.lang.Short.TYPE -> java.lang.Short::class.java
            java.lang.Byte.TYPE -> java.lang.Byte::class.java
            java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
            else -> clazz
        }
        if (target.isInstance(value)) {
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
        if (value !is Number && value !is String) return null
        val text = value.toString().trim()
        val parsed: Any? = when (target) {
            java.lang.Integer::class.java -> text.toDoubleOrNull()?.toInt()
            java.lang.Float::class.java -> text.toFloatOrNull()
            java.lang.Double::class.java -> text.toDoubleOrNull()
            java.lang.Long::class.java -> text.toDoubleOrNull()?.toLong()
            java.lang.Short::class.java -> text.toDoubleOrNull()?.toInt()?.toShort()
            java.lang.Byte::class.java -> text.toDoubleOrNull()?.toInt()?.toByte()
            else -> null
        }
        @Suppress("UNCHECKED_CAST")
        return parsed as T?
    }

    fun <T> at(jsonArray: JSONArray?, index: Int, clazz: Class<T>): T? {
        if (jsonArray == null || index < 0 || index >= jsonArray.length()) return null
        return convert(jsonArray.opt(index), clazz)
    }

    inline fun <reified T> safetyAt(jsonArray: JSONArray?, index: Int): T? = at(jsonArray, index, T::class.java)
}

/**
 * The value at index read as T (see JSONUtils), for readers that check the length first.
 */
inline fun <reified T> JSONArray.get(index: Int): T? = JSONUtils.at(this, index, T::class.java)
