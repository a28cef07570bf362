/*
 * Fills the template module's route table with seven screens, one fragment and one provider, all
 * in group "kt_template". Four entries also carry a map of the extras they accept, keyed by extra
 * name with an integer type code as the value. Navigation by path looks up the map key, so the
 * key's spelling is what callers must use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.template.TemplateServiceImpl;
import com.jalvetec.kt.module.template.ui.search.SearchActivity;
import com.jalvetec.kt.module.template.ui.simple_template.SimpleTemplateListActivity;
import com.jalvetec.kt.module.template.ui.template_center.TemplateCenterActivity;
import com.jalvetec.kt.module.template.ui.template_list.MetaUseKtTemplateActivity;
import com.jalvetec.kt.module.template.ui.template_list.TemplateList2Fragment;
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialTemplateActivity;
import com.jalvetec.kt.module.template.ui.tutorial.kt.KtTutorialActivity;
import com.jalvetec.kt.module.template.ui.tutorial.video.VideoTutorialActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$kt_template implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the mixed-case class-style spelling, while the path stored inside the
    // RouteMeta is lower-cased, so only the exact key "/kt_template/MetaUseKtTemplateActivity"
    // finds this entry in the map.
    atlas.put("/kt_template/MetaUseKtTemplateActivity", RouteMeta.build(RouteType.ACTIVITY, MetaUseKtTemplateActivity.class, "/kt_template/metausekttemplateactivity", "kt_template", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_template/kt_tutorial", RouteMeta.build(RouteType.ACTIVITY, KtTutorialActivity.class, "/kt_template/kt_tutorial", "kt_template", null, -1, Integer.MIN_VALUE));
    // The parameter map is an anonymous HashMap subclass filled in its initializer block; it lists
    // four named extras, and equal codes mark extras of the same kind, such as the two with code
    // 0.
    atlas.put("/kt_template/recommend_template_kt", RouteMeta.build(RouteType.ACTIVITY, SpecialTemplateActivity.class, "/kt_template/recommend_template_kt", "kt_template", new HashMap<String, Integer>() {{put("SPECIAL_TEMPLATE_ID", 3); put("SPECIAL_TEMPLATE_DATA", 10); put("SPECIAL_TEMPLATE_IS_DESIGN", 0); put("SPECIAL_TEMPLATE_IS_RECOMMEND", 0); }}, -1, Integer.MIN_VALUE));
    // Two keyword extras share code 8 and so are of one kind, while search_keyword_type uses the
    // different code 9.
    atlas.put("/kt_template/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/kt_template/search", "kt_template", new HashMap<String, Integer>() {{put("search_keyword", 8); put("search_hint_keyword", 8); put("search_keyword_type", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_template/service", RouteMeta.build(RouteType.PROVIDER, TemplateServiceImpl.class, "/kt_template/service", "kt_template", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_template/simple_template_list", RouteMeta.build(RouteType.ACTIVITY, SimpleTemplateListActivity.class, "/kt_template/simple_template_list", "kt_template", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_template/template_center", RouteMeta.build(RouteType.ACTIVITY, TemplateCenterActivity.class, "/kt_template/template_center", "kt_template", new HashMap<String, Integer>() {{put("data_two", 0); put("template_center_pid", 3); put("template_center_category_id", 3); }}, -1, Integer.MIN_VALUE));
    // The fragment route declares seven extras, the most in this group; codes group them by kind,
    // with templateType, INTO_TYPE, category and VIEW_SCALE under 3 and the three string-like
    // names under 8.
    atlas.put("/kt_template/template_list", RouteMeta.build(RouteType.FRAGMENT, TemplateList2Fragment.class, "/kt_template/template_list", "kt_template", new HashMap<String, Integer>() {{put("templateType", 3); put("INTO_TYPE", 3); put("TEMPLATE_LIST_KEYWORD_TYPE", 8); put("TEMPLATE_LIST_KEYWORD", 8); put("source", 8); put("category", 3); put("VIEW_SCALE", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_template/video_tutorial", RouteMeta.build(RouteType.ACTIVITY, VideoTutorialActivity.class, "/kt_template/video_tutorial", "kt_template", null, -1, Integer.MIN_VALUE));
  }
}
