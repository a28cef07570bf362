/*
 * Turns an "&"-separated string of key=value pairs into a map.
 */
package com.jalvetec.kt.module.router.core.link.utils

object ArgUtils {
    fun getArg(url :String) : Map<String, String>? {
        var map :MutableMap<String, String>? = null
        url.split("&").forEach {
            it.split("=").apply {
                // Pieces without exactly one "=" are dropped, so "a=1&b=2=3&c" gives {a=1}, and no
                // valid pairs gives null.
                if (size == 2) {
                    if (map == null) map = mutableMapOf()
                    map!![get(0)] = get(1)
                }
            }
        }
        return map
    }
}
