/*
 * Route target navigated through a single call that takes no arguments.
 */
package com.jalvetec.kt.module.router.core.link.routeable;

/**
 * 不带参数无回调的路由策略
 */
public interface SimpleRoutable extends IRoutable {
    void navigation();
}
