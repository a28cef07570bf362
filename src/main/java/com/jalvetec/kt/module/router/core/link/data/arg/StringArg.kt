/*
 * Passes the link parameter text through unchanged as its String value.
 */
package com.jalvetec.kt.module.router.core.link.data.arg

class StringArg(override val linkName: String, override val routeName: String): TypeArg<String> {
    override fun toValue(arg: String): String {
        return arg
    }
}
