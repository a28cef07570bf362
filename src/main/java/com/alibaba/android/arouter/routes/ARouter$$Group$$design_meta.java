/*
 * Adds one activity route, for MetaExportActivity from the editor package, to the caller's map in
 * the "design_meta" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.editor.ui.act.MetaExportActivity;

import java.util.Map;

public class ARouter$$Group$$design_meta implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No extras are declared, and the path argument is the lowercase form of the key.
    atlas.put("/design_meta/MetaExportActivity", RouteMeta.build(RouteType.ACTIVITY, MetaExportActivity.class, "/design_meta/metaexportactivity", "design_meta", null, -1, Integer.MIN_VALUE));
  }
}
