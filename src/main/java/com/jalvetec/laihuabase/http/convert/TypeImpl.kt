/*
 * A runtime parameterized type: a raw class plus given type arguments and no owner, used to build
 * ResultData<T> for Gson.
 */
package com.jalvetec.laihuabase.http.convert

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class TypeImpl(private val raw: Class<*>, private val args: Array<Type>) : ParameterizedType {
    override fun getRawType(): Type {
        return raw
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getActualTypeArguments(): Array<Type> {
        return args
    }
}
