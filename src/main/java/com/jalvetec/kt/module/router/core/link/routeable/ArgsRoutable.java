/*
 * Route target whose navigation receives only a string-to-string argument map.
 */
package com.jalvetec.kt.module.router.core.link.routeable;

import java.util.Map;

/**
 * 带参数无回调的路由策略
 */
public interface ArgsRoutable extends IRoutable {
    void navigation(Map<String, String> args);
}
