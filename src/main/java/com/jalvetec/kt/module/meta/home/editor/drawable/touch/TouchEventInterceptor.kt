/*
 * Declares a step that takes a touch proxy and returns the proxy to use next.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.touch

/**
 * 描述：触摸事件拦截器
 */
interface TouchEventInterceptor {

    fun process(event: AbsTouchEventProxy): AbsTouchEventProxy
}
