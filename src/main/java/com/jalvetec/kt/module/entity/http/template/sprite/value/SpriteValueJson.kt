package com.jalvetec.kt.module.entity.http.template.sprite.value

import com.jalvetec.kt.module.entity.http.template.common.JSONUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The value at index read as clazz, or null where the array has none of that type (see JSONUtils).
 */
fun <T> JSONArray?.valueAt(index: Int, clazz: Class<T>): T? = JSONUtils.at(this, index, clazz)

/**
 * The value under key read as clazz, or null where the object has none of that type.
 */
fun <T> JSONObject?.toValueAt(key: String, clazz: Class<T>): T? =
    if (this == null || !has(key)) null else JSONUtils.convert(opt(key), clazz)

/**
 * The value at index read as T, for readers that check the length first.
 */
inline fun <reified T> JSONArray.get(index: Int): T? = JSONUtils.at(this, index, T::class.java)
