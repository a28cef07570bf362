/*
 * Route target whose navigation receives an IRoutableView together with a string argument map.
 */
package com.jalvetec.kt.module.router.core.link.routeable;

import com.jalvetec.kt.module.router.core.link.IRoutableView;

import java.util.Map;

/**
 * 带Context与参数的路由策略
 */
public interface ContextRoutable extends IRoutable {
    void navigation(IRoutableView view, Map<String, String> args);
}
