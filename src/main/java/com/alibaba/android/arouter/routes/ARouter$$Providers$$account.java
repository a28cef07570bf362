/*
 * Registers the account module's two providers, keyed by the fully qualified name of the interface
 * each implements, so callers can fetch a provider by type as well as by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalvetec.kt.module.account.business.AccountBusiness;
import com.jalvetec.kt.module.account.service.AccountMgrImpl;

import java.util.Map;

public class ARouter$$Providers$$account implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key names an interface in the router's account package, while the value points at the
    // implementing class and its "/kt_account/..." path; a lookup by type uses the key string, so
    // it must match the interface name exactly.
    providers.put("com.jalvetec.kt.module.router.account.AccountBusinessProvider", RouteMeta.build(RouteType.PROVIDER, AccountBusiness.class, "/kt_account/account_business", "kt_account", null, -1, Integer.MIN_VALUE));
    providers.put("com.jalvetec.kt.module.router.account.AccountMgrProvider", RouteMeta.build(RouteType.PROVIDER, AccountMgrImpl.class, "/kt_account/account_mgr", "kt_account", null, -1, Integer.MIN_VALUE));
  }
}
