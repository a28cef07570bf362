/*
 * Adds one activity route for AlbumSelectActivity to the caller's route map, in the
 * "design_puzzle" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.puzzle.ui.AlbumSelectActivity;

import java.util.Map;

public class ARouter$$Group$$design_puzzle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "AlbumSelectActivity" capitalised, while the path passed to RouteMeta.build is
    // lowercase.
    atlas.put("/design_puzzle/AlbumSelectActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumSelectActivity.class, "/design_puzzle/albumselectactivity", "design_puzzle", null, -1, Integer.MIN_VALUE));
  }
}
