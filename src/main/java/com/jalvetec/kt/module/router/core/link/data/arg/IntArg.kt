/*
 * Parses a link parameter as an Int; unparseable text prints its stack trace and yields -1.
 */
package com.jalvetec.kt.module.router.core.link.data.arg

class IntArg(override val linkName: String, override val routeName: String) : TypeArg<Int> {
    override fun toValue(arg: String): Int {
        return try {
            arg.toInt()
        } catch (e:Exception) {
            e.printStackTrace()
            -1
        }
    }
}
