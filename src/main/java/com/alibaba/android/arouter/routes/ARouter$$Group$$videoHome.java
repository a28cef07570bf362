/*
 * Registers the video home screen and its provider, keyed by "/videoHome/..." paths but stored
 * with the lower-cased group "videohome".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.video.home.services.VideoHomeApiImpl;
import com.jalvetec.kt.module.video.home.ui.VideoHomeActivity;

import java.util.Map;

public class ARouter$$Group$$videoHome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "videoHome" while the RouteMeta's path and group are both lower-case;
    // navigating with "/videohome/home" would miss this key.
    atlas.put("/videoHome/home", RouteMeta.build(RouteType.ACTIVITY, VideoHomeActivity.class, "/videohome/home", "videohome", null, -1, Integer.MIN_VALUE));
    atlas.put("/videoHome/service", RouteMeta.build(RouteType.PROVIDER, VideoHomeApiImpl.class, "/videohome/service", "videohome", null, -1, Integer.MIN_VALUE));
  }
}
