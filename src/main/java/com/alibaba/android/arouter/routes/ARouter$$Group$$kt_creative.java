/*
 * Registers the fourteen kt_creative destinations into the caller's map: eight activities, four
 * fragments, one SERVICE-kind route and one provider. loadInto performs one put per route and
 * keeps no state. Each RouteMeta stores the kind, target class, lower-cased path, group name, an
 * optional parameter table of names to type codes, and -1 and Integer.MIN_VALUE as trailing
 * arguments. Several keys mix case or contain two segments after the group, so the stored path can
 * differ from the key that callers look up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.creative.editor.activity.ChooseDirectionActivity;
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity;
import com.jalvetec.kt.module.creative.editor.activity.MoreCollectActivity;
import com.jalvetec.kt.module.creative.editor.activity.SearchAllMaterialActivity;
import com.jalvetec.kt.module.creative.editor.activity.album.LocalAlbumActivity;
import com.jalvetec.kt.module.creative.editor.activity.simple.SimpleCreativeLocalAlbumActivity;
import com.jalvetec.kt.module.creative.editor.activity.simpleCreative.FrontAddActivity;
import com.jalvetec.kt.module.creative.editor.activity.simpleCreative.SimpleCreativeActivity;
import com.jalvetec.kt.module.creative.editor.dialog.AnimCreativeGuideFragment;
import com.jalvetec.kt.module.creative.editor.dialog.Questionnaire2DialogFragment;
import com.jalvetec.kt.module.creative.editor.dialog.QuestionnaireDialogFragment;
import com.jalvetec.kt.module.creative.editor.fragment.CollectElementFragment;
import com.jalvetec.kt.module.creative.editor.services.CreativeApiImpl;
import com.jalvetec.kt.module.creative.editor.services.WorksPublishService;

import java.util.Map;

public class ARouter$$Group$$kt_creative implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The dialog classes registered here are FRAGMENT-kind routes, so resolving them yields
    // fragment classes, not screens to start.
    atlas.put("/kt_creative/AnimCreativeGuideFragment", RouteMeta.build(RouteType.FRAGMENT, AnimCreativeGuideFragment.class, "/kt_creative/animcreativeguidefragment", "kt_creative", null, -1, Integer.MIN_VALUE));
    // Declares two names: "album_cut_video" under code 0 and "album_max_video_size" under code 4.
    atlas.put("/kt_creative/LocalAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, LocalAlbumActivity.class, "/kt_creative/localalbumactivity", "kt_creative", new java.util.HashMap<String, Integer>(){{put("album_cut_video", 0); put("album_max_video_size", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/Questionnaire2DialogFragment", RouteMeta.build(RouteType.FRAGMENT, Questionnaire2DialogFragment.class, "/kt_creative/questionnaire2dialogfragment", "kt_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/QuestionnaireDialogFragment", RouteMeta.build(RouteType.FRAGMENT, QuestionnaireDialogFragment.class, "/kt_creative/questionnairedialogfragment", "kt_creative", null, -1, Integer.MIN_VALUE));
    // This is the only SERVICE-kind route in the document, and its key has two segments after the
    // group. Both segments are lower-cased in the stored path, so the key and the path differ.
    atlas.put("/kt_creative/Service/WorksPublishService", RouteMeta.build(RouteType.SERVICE, WorksPublishService.class, "/kt_creative/service/workspublishservice", "kt_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/SimpleCreativeLocalAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, SimpleCreativeLocalAlbumActivity.class, "/kt_creative/simplecreativelocalalbumactivity", "kt_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/chooseDirection", RouteMeta.build(RouteType.ACTIVITY, ChooseDirectionActivity.class, "/kt_creative/choosedirection", "kt_creative", null, -1, Integer.MIN_VALUE));
    // The key "fontAdd" maps to FrontAddActivity; lookups use the key exactly as written.
    atlas.put("/kt_creative/fontAdd", RouteMeta.build(RouteType.ACTIVITY, FrontAddActivity.class, "/kt_creative/fontadd", "kt_creative", null, -1, Integer.MIN_VALUE));
    // This key also has two segments after the group, but it is already lower case, so it equals
    // its stored path.
    atlas.put("/kt_creative/fragment/collect_element", RouteMeta.build(RouteType.FRAGMENT, CollectElementFragment.class, "/kt_creative/fragment/collect_element", "kt_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/fullCreative", RouteMeta.build(RouteType.ACTIVITY, CreativeActivity.class, "/kt_creative/fullcreative", "kt_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/moreCollect", RouteMeta.build(RouteType.ACTIVITY, MoreCollectActivity.class, "/kt_creative/morecollect", "kt_creative", null, -1, Integer.MIN_VALUE));
    // Declares "material_type_id" under code 3 and "material_type_name" under code 8.
    atlas.put("/kt_creative/search_all_material", RouteMeta.build(RouteType.ACTIVITY, SearchAllMaterialActivity.class, "/kt_creative/search_all_material", "kt_creative", new java.util.HashMap<String, Integer>(){{put("material_type_id", 3); put("material_type_name", 8); }}, -1, Integer.MIN_VALUE));
    // The provider under "/kt_creative/service" is a separate entry from the SERVICE-kind route
    // above, even though both keys contain "service".
    atlas.put("/kt_creative/service", RouteMeta.build(RouteType.PROVIDER, CreativeApiImpl.class, "/kt_creative/service", "kt_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creative/simpleCreative", RouteMeta.build(RouteType.ACTIVITY, SimpleCreativeActivity.class, "/kt_creative/simplecreative", "kt_creative", null, -1, Integer.MIN_VALUE));
  }
}
