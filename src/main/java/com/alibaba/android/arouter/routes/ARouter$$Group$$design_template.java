/*
 * Registers four "design_template" routes in the caller's map: three activities, each with a fresh
 * map of extra names to integer type codes, and the TemplateUseDialog fragment, which passes null.
 * The key "/design_template/TemplateListActivity" points at TemplateCenterActivity, so the key and
 * the class name differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.template.ui.BusinessCardActivity;
import com.jalvetec.design.template.ui.TemplateCenterActivity;
import com.jalvetec.design.template.ui.TemplateSearchActivity;
import com.jalvetec.design.template.ui.TemplateUseDialog;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$design_template implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // BusinessCardActivity's one extra, param_design_template_usage_type, uses code 3, unlike the
    // code 8 used by every extra in the next two entries.
    atlas.put("/design_template/BusinessCardActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessCardActivity.class, "/design_template/businesscardactivity", "design_template", new HashMap<String, Integer>() {{put("param_design_template_usage_type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/design_template/TemplateListActivity", RouteMeta.build(RouteType.ACTIVITY, TemplateCenterActivity.class, "/design_template/templatelistactivity", "design_template", new HashMap<String, Integer>() {{put("param_source_template", 8); put("param_source", 8); }}, -1, Integer.MIN_VALUE));
    // The three search extras, a keyword and two category values, all share code 8.
    atlas.put("/design_template/TemplateSearchActivity", RouteMeta.build(RouteType.ACTIVITY, TemplateSearchActivity.class, "/design_template/templatesearchactivity", "design_template", new HashMap<String, Integer>() {{put("param_keyword", 8); put("param_category_id", 8); put("param_category_pid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/design_template/TemplateUseDialog", RouteMeta.build(RouteType.FRAGMENT, TemplateUseDialog.class, "/design_template/templateusedialog", "design_template", null, -1, Integer.MIN_VALUE));
  }
}
