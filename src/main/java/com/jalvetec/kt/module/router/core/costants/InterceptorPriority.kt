/*
 * Priority values for the login-status and permission route interceptors.
 */
package com.jalvetec.kt.module.router.core.costants

object InterceptorPriority {
    /**
     * 登录状态拦截器优先级
     */
    const val LOGIN_STATUS: Int = 1

    /**
     * 权限拦截器优先级
     */
    const val PERMISSION: Int = 10
}
