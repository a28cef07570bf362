/*
 * Pairs an ARouter path with its typed argument list and forwards navigation calls to
 * ARouterManager with the given key-value pairs.
 */
package com.jalvetec.kt.module.router.core.link.routeable

import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.data.arg.TypeArg

/**
 * @param path ARouter跳转反射路由
 * @param typeArgs 参数列表，与路由一起提供navigation服务
 *
 */
class PathRoutable(
    val path: String,
    vararg val typeArgs: TypeArg<*>
) : IRoutable {
    fun navigation (vararg args: Pair<String, *>) {
        ARouterManager.navigation<Any>(path, *args)
    }
}
