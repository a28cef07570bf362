/*
 * Registers two navigation interceptors, one for login status and one for permissions, into a map
 * keyed by priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.jalvetec.kt.module.router.core.login_status.LoginStatusInterceptor;
import com.jalvetec.kt.module.router.core.permission.interceptor.PermissionInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$router implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The integer key is the interceptor's priority, so the distinct keys 1 and 10 fix which of
    // the two checks is tried first.
    interceptors.put(1, LoginStatusInterceptor.class);
    interceptors.put(10, PermissionInterceptor.class);
  }
}
