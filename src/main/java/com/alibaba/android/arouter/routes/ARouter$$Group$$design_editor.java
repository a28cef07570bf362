/*
 * Fills the caller's route map with the six "design_editor" routes: four activities, one fragment
 * and one provider. Three entries also carry a map from extra name to an integer type code. Each
 * such map is a double-brace anonymous HashMap, so a fresh map is built on each call. The other
 * entries pass null. Entries are only added, never removed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.editor.route.MetaReportProviderImpl;
import com.jalvetec.design.editor.ui.act.BusinessCardEditActivity;
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity;
import com.jalvetec.design.editor.ui.act.MetaReportActivity;
import com.jalvetec.design.editor.ui.act.MetaReportContentEditActivity;
import com.jalvetec.design.editor.ui.dialog.ExportFileDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$design_editor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/design_editor/BusinessCardEditActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessCardEditActivity.class, "/design_editor/businesscardeditactivity", "design_editor", null, -1, Integer.MIN_VALUE));
    // DesignCanvasActivity declares three extras, and all three share the code 8.
    atlas.put("/design_editor/DesignCanvasActivity", RouteMeta.build(RouteType.ACTIVITY, DesignCanvasActivity.class, "/design_editor/designcanvasactivity", "design_editor", new HashMap<String, Integer>() {{put("param_source_template", 8); put("param_design_template_id", 8); put("param_source", 8); }}, -1, Integer.MIN_VALUE));
    // The key names EditScriptActivity, while the class registered under it is
    // MetaReportContentEditActivity.
    atlas.put("/design_editor/EditScriptActivity", RouteMeta.build(RouteType.ACTIVITY, MetaReportContentEditActivity.class, "/design_editor/editscriptactivity", "design_editor", null, -1, Integer.MIN_VALUE));
    // ExportFileDialogFragment is the only fragment in this group and declares one extra,
    // extra_export_from_canvas, with code 9.
    atlas.put("/design_editor/ExportFileDialogFragment", RouteMeta.build(RouteType.FRAGMENT, ExportFileDialogFragment.class, "/design_editor/exportfiledialogfragment", "design_editor", new HashMap<String, Integer>() {{put("extra_export_from_canvas", 9); }}, -1, Integer.MIN_VALUE));
    // MetaReportActivity declares twelve extras. Nine use code 8, while meta_template_direction
    // uses 9, meta_chartletType uses 3 and meta_template_force_create_new uses 0.
    atlas.put("/design_editor/MetaReportActivity", RouteMeta.build(RouteType.ACTIVITY, MetaReportActivity.class, "/design_editor/metareportactivity", "design_editor", new HashMap<String, Integer>() {{put("meta_template_direction", 9); put("meta_template_draft_json", 8); put("meta_template_title", 8); put("meta_template_force_create_new", 0); put("meta_template_bg", 8); put("avatar_name", 8); put("meta_chartletType", 3); put("source", 8); put("type", 8); put("meta_template_tone", 8); put("meta_template_id", 8); put("meta_role_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/design_editor/MetaReportProvider", RouteMeta.build(RouteType.PROVIDER, MetaReportProviderImpl.class, "/design_editor/metareportprovider", "design_editor", null, -1, Integer.MIN_VALUE));
  }
}
