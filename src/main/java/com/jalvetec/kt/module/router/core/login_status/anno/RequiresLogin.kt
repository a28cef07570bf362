package com.jalvetec.kt.module.router.core.login_status.anno

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

/**
 *
 * Description:
 * 添加到Activity的类，用来说明该页面是否需要登录后才能显示，若没登录，会弹出登录页面
 *
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RequiresLogin()
