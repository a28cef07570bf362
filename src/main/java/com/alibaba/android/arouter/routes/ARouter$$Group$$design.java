/*
 * Adds one provider-type route for MyDesignServiceImpl to the caller's map, in the "design" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.mydesign.service.MyDesignServiceImpl;

import java.util.Map;

public class ARouter$$Group$$design implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A lookup by map key needs "MyDesignServiceImpl" with its capitals, while the path kept in
    // RouteMeta is the lowercase form.
    atlas.put("/design/MyDesignServiceImpl", RouteMeta.build(RouteType.PROVIDER, MyDesignServiceImpl.class, "/design/mydesignserviceimpl", "design", null, -1, Integer.MIN_VALUE));
  }
}
