/*
 * Converts between JSON text and objects through one shared Gson in which values declared as Any
 * are read by MapTypeAdapter. Untyped objects become LinkedTreeMap, arrays become ArrayList, and
 * whole numbers become Int or Long instead of Double. getGson builds that instance once by
 * reflection on Gson's factory list, and fromJson, toJson and the parse helpers all use it. The
 * parseJson overloads return null on null or empty input and on the exceptions they catch.
 */
package com.jalvetec.framework.utils

import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.ToNumberPolicy
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.bind.ObjectTypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONArray
import java.lang.reflect.Type

object JsonUtils {

    /**
     * Built on first access; Kotlin's default lazy is synchronized, so concurrent first callers
     * share one instance.
     */
    private val sGson: Gson by lazy { getGson() }

    private fun getGson(): Gson {
        val gson = GsonBuilder().create()
        //找到我们需要的factories中的Factory进行替换
        //获取到private final List<TypeAdapterFactory> factories;并且是final修饰的
        var gsonFatoreisField = Gson::class.java.getDeclaredField("factories")
        gsonFatoreisField.isAccessible = true
        val factories: Any = gsonFatoreisField.get(gson)
        // The factory list is wrapped read-only, so a copy with the factory swapped in replaces it.
        val list = ArrayList(factories as List<TypeAdapterFactory>)
        // ObjectTypeAdapter.getFactory(DOUBLE) returns the same singleton that the default builder
        // registers for Object, which is how indexOf finds it.
        val index = list.indexOf(ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE))
        // Keeping the same position preserves its precedence, since Gson asks its factories in
        // list order.
        list[index] = MapTypeAdapter.FACTORY
        // This must happen before the instance resolves any adapter, because Gson caches adapters
        // per type; here the instance is still unused.
        gsonFatoreisField.set(gson, java.util.Collections.unmodifiableList(list))
        return gson
    }

    class MapTypeAdapter(private val gson: Gson): TypeAdapter<Any?>() {
        companion object {
            /**
             * Claims only the raw type Any; returning null for other types lets Gson move on to
             * the next factory.
             */
            val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
                override fun <T> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T>? {
                    return if (type?.rawType == Any::class.java) {
                        MapTypeAdapter(gson) as TypeAdapter<T>
                    } else null
                }
            }
        }

        override fun write(out: JsonWriter?, value: Any?) {
            if (value == null) {
                out?.nullValue()
            } else {
                val typeAdapter: TypeAdapter<Any> = gson.getAdapter(value.javaClass)
                if (typeAdapter is ObjectTypeAdapter) {
                    out?.beginObject()
                    out?.endObject()
                } else {
                    typeAdapter.write(out, value)
                }
            }
        }

        override fun read(reader: JsonReader?): Any? {
            // A null reader, END_ARRAY, END_OBJECT, NAME or END_DOCUMENT all reach the else branch
            // and throw.
            when (reader?.peek()) {
                JsonToken.BEGIN_ARRAY -> {
                    val list: MutableList<Any?> = ArrayList()
                    reader!!.beginArray()
                    while (reader.hasNext()) {
                        list.add(this.read(reader))
                    }
                    reader.endArray()
                    return list
                }
                JsonToken.BEGIN_OBJECT -> {
                    val map: MutableMap<String, Any?> = LinkedTreeMap()
                    reader!!.beginObject()
                    while (reader.hasNext()) {
                        map[reader.nextName()] = this.read(reader)
                    }
                    reader.endObject()
                    return map
                }
                JsonToken.STRING -> return reader!!.nextString()
                JsonToken.NUMBER -> {
                    // The number is read as text, so its form decides the type: "7" gives Int 7,
                    // "3000000000" overflows Int and gives Long, "1e5" fails both and gives Double
                    // 100000.0, and "2.0" gives Double 2.0.
                    val ns = reader!!.nextString()
                    return if (ns.contains(".")) ns.toDouble() else try {
                        ns.toInt()
                    } catch (e: Exception) {
                        try {
                            ns.toLong()
                        } catch (e: NumberFormatException) {
                            ns.toDouble()
                        }
                    }
                }
                JsonToken.BOOLEAN -> return reader!!.nextBoolean()
                JsonToken.NULL -> {
                    reader!!.nextNull()
                    return null
                }
                else -> throw IllegalStateException()
            }
        }

    }

    fun <T> fromJson(dataJsonStr: String, dataType: Type): T {
        return sGson.fromJson(dataJsonStr, dataType)
    }

    /**
     * 将json 字符串 转为对象
     *
     * @param jsonData 要解析的数据 不能为null
     * @param clazz 数据类型 {方式一：Type type = new TypeToken<List<PaperInfo>>(){}.getType(); type=List<PaperInfo>
     * 方式二:  Type type=new TypeToken<TypedList<PaperInfo>>(){}.getType(); type=PaperInfo[]}
     * @return 解析后的数据集合
     */
    fun <T> parseJson(jsonData: String, clazz: Type): T? {
        if(LhStringUtils.isEmpty(jsonData)) {
            return null
        }
        // Only JsonSyntaxException is caught and logged at debug level; other exceptions from Gson
        // reach the caller.
        try {
            return sGson.fromJson<T>(jsonData, clazz)
        } catch (e: JsonSyntaxException) {
            JalvetecLogger.d(e.toString())
            return null
        }

    }

    /**
     * 解析字符串至Map类型
     */
    fun parseJson(jsonData: String): ArrayMap<String, Any>? {
        if(LhStringUtils.isEmpty(jsonData)) {
            return null
        }
        try {
            // Values declared Any go through MapTypeAdapter: {"a":1,"b":[2.5]} gives a = Int 1 and
            // b = an ArrayList holding Double 2.5; any exception gives null.
            val type = object : TypeToken<ArrayMap<String, Any>>() {

            }.type
            return sGson.fromJson(jsonData, type)
        } catch (e: Exception) {
            JalvetecLogger.d(e.toString())
            return null
        }

    }

    fun <T> parseJson1(jsonData: String): ArrayMap<String, T>? {
        if(LhStringUtils.isEmpty(jsonData)) {
            return null
        }
        try {
            // T is not reified, so the token holds the type variable T, not the caller's type.
            val type = object : TypeToken<ArrayMap<String, T>>() {

            }.type
            return sGson.fromJson<ArrayMap<String, T>>(jsonData, type)
        } catch (e: Exception) {
            JalvetecLogger.d(e.toString())
            return null
        }

    }

    //解析数组
    fun <T> parseJsonArray(jsonData: String, clazz: Type): List<T> {
        // A non-array top level makes asJsonArray throw, and neither that nor a failing element is
        // caught here.
        val jsonArray = JsonParser().parse(jsonData).asJsonArray
        val list = ArrayList<T>(10)
        for (element in jsonArray) {
            list.add(sGson.fromJson(element, clazz))
        }

        return list
    }

    /**
     *
     * 描　　述：将任意对象转化成json串
     *
     */
    fun toJson(src: Any): String {
        return sGson.toJson(src)
    }

    fun getJsonArrayStr(vararg item: String): String {
        // Each item is added as a JSON string, escaped by JSONArray: ("a","b") gives ["a","b"].
        val jsonArray = JSONArray()

        for (i in item) {
            jsonArray.put(i)
        }

        // With no items the result is an empty string rather than "[]".
        if (jsonArray.length() > 0) {
            return jsonArray.toString()
        }
        return ""
    }

    fun interface IFieldExtractor<E> {
        fun extract(item: E): String
    }
}
