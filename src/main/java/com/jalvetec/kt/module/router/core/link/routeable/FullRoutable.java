/*
 * Declares the same navigation(view, args) signature as ContextRoutable, as a separate IRoutable
 * subtype.
 */
package com.jalvetec.kt.module.router.core.link.routeable;

import com.jalvetec.kt.module.router.core.link.IRoutableView;

import java.util.Map;

/**
 * 带Context与参数的路由策略
 */
public interface FullRoutable extends IRoutable {
    void navigation(IRoutableView view, Map<String, String> args);
}
