package com.jalvetec.kt.module.router.core.link.data.arg

/**
 * @param linkName web端传输的参数名称
 * @param routeName app端使用的参数名称
 *
 */
interface TypeArg<T> {
    /**
     * Parameter name as sent by the web side; routeName is the name the app side uses.
     */
    val linkName: String
    val routeName: String
    fun toValue(arg: String) : T?
}
