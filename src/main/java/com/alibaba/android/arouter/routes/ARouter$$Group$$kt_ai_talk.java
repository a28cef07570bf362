/*
 * Adds the single kt_ai_talk route to the caller's map: the mixed-case key "/kt_ai_talk/HOME"
 * points at AiTalkActivity, whose stored path is lower case, and the route declares no parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkActivity;

import java.util.Map;

public class ARouter$$Group$$kt_ai_talk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kt_ai_talk/HOME", RouteMeta.build(RouteType.ACTIVITY, AiTalkActivity.class, "/kt_ai_talk/home", "kt_ai_talk", null, -1, Integer.MIN_VALUE));
  }
}
