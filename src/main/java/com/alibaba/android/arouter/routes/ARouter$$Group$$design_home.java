/*
 * Adds one activity route for DesignHomeActivity to the caller's route map, keyed
 * "/design_home/DesignHomeActivity".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.home.ui.DesignHomeActivity;

import java.util.Map;

public class ARouter$$Group$$design_home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Passing null means no parameter types are declared, and the path argument is the key in
    // lowercase.
    atlas.put("/design_home/DesignHomeActivity", RouteMeta.build(RouteType.ACTIVITY, DesignHomeActivity.class, "/design_home/designhomeactivity", "design_home", null, -1, Integer.MIN_VALUE));
  }
}
