/*
 * Adds the single kt_developer route to the caller's map, pointing "/kt_developer/dev_info" at
 * DevInfoActivity with no declared parameters; the key and the stored path are the same string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.develop.DevInfoActivity;

import java.util.Map;

public class ARouter$$Group$$kt_developer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kt_developer/dev_info", RouteMeta.build(RouteType.ACTIVITY, DevInfoActivity.class, "/kt_developer/dev_info", "kt_developer", null, -1, Integer.MIN_VALUE));
  }
}
