/*
 * Registers five routes in the caller's map: three activities and two fragments. The keys use the
 * prefix "/design_myDesign" with a capital D, while every path argument starts with
 * "/design_mydesign" and every group argument is "design_mydesign", so the key text and the stored
 * group differ in case. None of them declares parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.mydesign.ui.MyDesignActivity;
import com.jalvetec.design.mydesign.ui.MyDesignFragment;
import com.jalvetec.design.mydesign.ui.SubDesignFragment;
import com.jalvetec.design.mydesign.ui.recycler.RecycleBinActivity;
import com.jalvetec.design.mydesign.ui.template.MyTemplateActivity;

import java.util.Map;

public class ARouter$$Group$$design_myDesign implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/design_myDesign/MyDesignActivity", RouteMeta.build(RouteType.ACTIVITY, MyDesignActivity.class, "/design_mydesign/mydesignactivity", "design_mydesign", null, -1, Integer.MIN_VALUE));
    // MyDesignFragment here and SubDesignFragment below are the two FRAGMENT entries, and the
    // other three are ACTIVITY entries.
    atlas.put("/design_myDesign/MyDesignFragment", RouteMeta.build(RouteType.FRAGMENT, MyDesignFragment.class, "/design_mydesign/mydesignfragment", "design_mydesign", null, -1, Integer.MIN_VALUE));
    atlas.put("/design_myDesign/MyTemplateActivity", RouteMeta.build(RouteType.ACTIVITY, MyTemplateActivity.class, "/design_mydesign/mytemplateactivity", "design_mydesign", null, -1, Integer.MIN_VALUE));
    // MyTemplateActivity comes from a template subpackage and RecycleBinActivity from a recycler
    // subpackage, yet both share this one group.
    atlas.put("/design_myDesign/RecycleBinActivity", RouteMeta.build(RouteType.ACTIVITY, RecycleBinActivity.class, "/design_mydesign/recyclebinactivity", "design_mydesign", null, -1, Integer.MIN_VALUE));
    atlas.put("/design_myDesign/SubDesignFragment", RouteMeta.build(RouteType.FRAGMENT, SubDesignFragment.class, "/design_mydesign/subdesignfragment", "design_mydesign", null, -1, Integer.MIN_VALUE));
  }
}
