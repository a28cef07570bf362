/*
 * Registers three video creation screens, for drafts, export saving and works, under group
 * "video_creation", none of which declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.video.module.creation.ui.draft.VideoDraftActivity;
import com.jalvetec.video.module.creation.ui.works.VideoExportSaveActivity;
import com.jalvetec.video.module.creation.ui.works.VideoWorksActivity;

import java.util.Map;

public class ARouter$$Group$$video_creation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys use the class name as the last path segment, and the stored paths are the same strings
    // lower-cased.
    atlas.put("/video_creation/VideoDraftActivity", RouteMeta.build(RouteType.ACTIVITY, VideoDraftActivity.class, "/video_creation/videodraftactivity", "video_creation", null, -1, Integer.MIN_VALUE));
    atlas.put("/video_creation/VideoExportSaveActivity", RouteMeta.build(RouteType.ACTIVITY, VideoExportSaveActivity.class, "/video_creation/videoexportsaveactivity", "video_creation", null, -1, Integer.MIN_VALUE));
    atlas.put("/video_creation/VideoWorksActivity", RouteMeta.build(RouteType.ACTIVITY, VideoWorksActivity.class, "/video_creation/videoworksactivity", "video_creation", null, -1, Integer.MIN_VALUE));
  }
}
