/*
 * Registers the subtitle module's edit screen and three service providers into the route table,
 * each under its "/kt_subtitle/..." path, so a navigation request for one of these paths resolves
 * to a class and a route kind.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.subtitle.edit.SubtitleEditActivity;
import com.jalvetec.kt.module.subtitle.service.SubtitleApiImpl;
import com.jalvetec.kt.module.subtitle.service.SubtitleConverterImpl;
import com.jalvetec.kt.module.subtitle.service.SubtitleStyleMgr;

import java.util.Map;

public class ARouter$$Group$$kt_subtitle implements IRouteGroup {
  /**
   * Each put stores a RouteMeta built from route kind, target class, the same path, the group name
   * and no parameter map, followed by two values that are the same on every entry; an equal key
   * put later would replace the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kt_subtitle/edit", RouteMeta.build(RouteType.ACTIVITY, SubtitleEditActivity.class, "/kt_subtitle/edit", "kt_subtitle", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_subtitle/subtitle_api_provider", RouteMeta.build(RouteType.PROVIDER, SubtitleApiImpl.class, "/kt_subtitle/subtitle_api_provider", "kt_subtitle", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_subtitle/subtitle_converter_provider", RouteMeta.build(RouteType.PROVIDER, SubtitleConverterImpl.class, "/kt_subtitle/subtitle_converter_provider", "kt_subtitle", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_subtitle/subtitle_style_mgr_provider", RouteMeta.build(RouteType.PROVIDER, SubtitleStyleMgr.class, "/kt_subtitle/subtitle_style_mgr_provider", "kt_subtitle", null, -1, Integer.MIN_VALUE));
  }
}
