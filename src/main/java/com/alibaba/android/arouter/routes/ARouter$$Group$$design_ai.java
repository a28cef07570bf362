/*
 * Registers the three "design_ai" routes in the caller's map: two activity routes for the intro
 * and main screens, and one provider route for TPRouteProvider. None of them declares parameter
 * types, so each passes null for that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.ai.tp.ui.act.TPIntroActivity;
import com.jalvetec.design.ai.tp.ui.act.TPMainActivity;
import com.jalvetec.design.ai.tp.ui.widget.TPRouteProvider;

import java.util.Map;

public class ARouter$$Group$$design_ai implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key's last segment has capitals, e.g. "TalkingPhotoIntro", and its path argument is the
    // same text lowercased, "talkingphotointro".
    atlas.put("/design_ai/TalkingPhotoIntro", RouteMeta.build(RouteType.ACTIVITY, TPIntroActivity.class, "/design_ai/talkingphotointro", "design_ai", null, -1, Integer.MIN_VALUE));
    atlas.put("/design_ai/TalkingPhotoMain", RouteMeta.build(RouteType.ACTIVITY, TPMainActivity.class, "/design_ai/talkingphotomain", "design_ai", null, -1, Integer.MIN_VALUE));
    atlas.put("/design_ai/TalkingPhotoProvider", RouteMeta.build(RouteType.PROVIDER, TPRouteProvider.class, "/design_ai/talkingphotoprovider", "design_ai", null, -1, Integer.MIN_VALUE));
  }
}
