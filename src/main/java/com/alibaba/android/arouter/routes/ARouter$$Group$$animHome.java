/*
 * Adds one activity-type route for AnimHomeActivity, keyed "/animHome/home", to the caller's route
 * map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.anim.home.ui.AnimHomeActivity;

import java.util.Map;

public class ARouter$$Group$$animHome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored group is "animhome" in lowercase, although the key's first segment is "animHome".
    atlas.put("/animHome/home", RouteMeta.build(RouteType.ACTIVITY, AnimHomeActivity.class, "/animhome/home", "animhome", null, -1, Integer.MIN_VALUE));
  }
}
