/*
 * Registers the record-edit screen under "/video_creative_record/RecordEditActivity", a group of
 * its own separate from "video_creative".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.recordedit.activity.RecordEditActivity;

import java.util.Map;

public class ARouter$$Group$$video_creative_record implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Class-style key; the stored path is the lower-cased form, and there is no parameter map.
    atlas.put("/video_creative_record/RecordEditActivity", RouteMeta.build(RouteType.ACTIVITY, RecordEditActivity.class, "/video_creative_record/recordeditactivity", "video_creative_record", null, -1, Integer.MIN_VALUE));
  }
}
