/*
 * Parses a link parameter string as a Float, printing the stack trace and returning null when
 * parsing fails.
 */
package com.jalvetec.kt.module.router.core.link.data.arg

class FloatArg(override val linkName: String, override val routeName: String) : TypeArg<Float> {
    override fun toValue(arg: String): Float? {
        return try {
            arg.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
