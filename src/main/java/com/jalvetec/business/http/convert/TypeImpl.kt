/*
 * Runtime ParameterizedType made from a raw class and its type arguments, so the converter can
 * look up Gson adapters for generic envelopes.
 */
package com.jalvetec.business.http.convert

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class TypeImpl(private val raw: Class<*>, private val args: Array<Type>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return args
    }

    /**
     * No owner type, so the type is treated as top-level rather than nested.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return raw
    }
}
