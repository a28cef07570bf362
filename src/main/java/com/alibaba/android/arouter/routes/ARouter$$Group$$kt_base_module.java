/*
 * Adds the one kt_base_module route to the caller's map, registering AccountUrlProvider as a
 * PROVIDER under a key equal to its stored path, with no parameter table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.business.http.api.AccountUrlProvider;

import java.util.Map;

public class ARouter$$Group$$kt_base_module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kt_base_module/account_web_url", RouteMeta.build(RouteType.PROVIDER, AccountUrlProvider.class, "/kt_base_module/account_web_url", "kt_base_module", null, -1, Integer.MIN_VALUE));
  }
}
