/*
 * Registers three activity-type routes in the "badge" group, for the carousel, main and select
 * badge screens, by putting one RouteMeta per path into the caller's map. The method only adds
 * entries and does not clear the map, so entries already in it from other groups stay.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.hw.badge.activity.BadgeCarouselActivity;
import com.jalvetec.hw.badge.activity.BadgeMainActivity;
import com.jalvetec.hw.badge.activity.BadgeSelectActivity;

import java.util.Map;

public class ARouter$$Group$$badge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the key and the path argument are identical, since both are already lowercase.
    atlas.put("/badge/badge_carousel", RouteMeta.build(RouteType.ACTIVITY, BadgeCarouselActivity.class, "/badge/badge_carousel", "badge", null, -1, Integer.MIN_VALUE));
    atlas.put("/badge/badge_main", RouteMeta.build(RouteType.ACTIVITY, BadgeMainActivity.class, "/badge/badge_main", "badge", null, -1, Integer.MIN_VALUE));
    atlas.put("/badge/badge_select", RouteMeta.build(RouteType.ACTIVITY, BadgeSelectActivity.class, "/badge/badge_select", "badge", null, -1, Integer.MIN_VALUE));
  }
}
