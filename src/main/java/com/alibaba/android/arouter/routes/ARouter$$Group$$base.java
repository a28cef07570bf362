/*
 * Adds one provider-type route for BasicServiceImpl to the caller's route map under the key
 * "/base//service".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.base.route.service.BasicServiceImpl;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key contains a double slash and is passed unchanged as the path too, so a map lookup has
    // to use that exact string.
    atlas.put("/base//service", RouteMeta.build(RouteType.PROVIDER, BasicServiceImpl.class, "/base//service", "base", null, -1, Integer.MIN_VALUE));
  }
}
