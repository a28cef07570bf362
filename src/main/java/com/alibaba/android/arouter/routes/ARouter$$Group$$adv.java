/*
 * Adds one fragment-type route for AdvDialog, keyed "/adv/AdvDialog", to the route map the caller
 * passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.laihuabase.widget.dialog.AdvDialog;

import java.util.Map;

public class ARouter$$Group$$adv implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals, while the path stored inside RouteMeta is all lowercase.
    atlas.put("/adv/AdvDialog", RouteMeta.build(RouteType.FRAGMENT, AdvDialog.class, "/adv/advdialog", "adv", null, -1, Integer.MIN_VALUE));
  }
}
