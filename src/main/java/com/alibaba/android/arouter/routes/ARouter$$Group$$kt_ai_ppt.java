/*
 * Registers every destination of the kt_ai_ppt routing group into a map that the caller owns. The
 * group holds activities for the presentation flow, one fragment and one provider. loadInto calls
 * put once per route, and each key maps to a RouteMeta. That RouteMeta records the route kind, the
 * target class, a lower-cased path, the group name, an optional table of parameter names with type
 * codes, and -1 and Integer.MIN_VALUE as the priority and extra arguments. The class keeps no
 * state of its own, so a second call to loadInto writes the same fourteen keys again and replaces
 * their values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.ai.ppt.activity.AudioSelectActivity;
import com.jalvetec.kt.module.ai.ppt.activity.EditTitleContentActivity;
import com.jalvetec.kt.module.ai.ppt.activity.GeneratePPTActivity;
import com.jalvetec.kt.module.ai.ppt.activity.KTTemplateGenKtActivity;
import com.jalvetec.kt.module.ai.ppt.activity.PPTPrecisActivity;
import com.jalvetec.kt.module.ai.ppt.activity.PPTPreviewActivity;
import com.jalvetec.kt.module.ai.ppt.activity.PPTTemplateActivity;
import com.jalvetec.kt.module.ai.ppt.activity.PreviewCoverTemplateActivity;
import com.jalvetec.kt.module.ai.ppt.activity.PreviewSensitiveActivity;
import com.jalvetec.kt.module.ai.ppt.activity.PreviewVideoKTTemplateActivity;
import com.jalvetec.kt.module.ai.ppt.activity.TemplateKTEditActivity;
import com.jalvetec.kt.module.ai.ppt.activity.TemplatePreviewActivity;
import com.jalvetec.kt.module.ai.ppt.fragment.AiHomeFragment;
import com.jalvetec.kt.module.ai.ppt.util.AIPPTProvider;

import java.util.Map;

public class ARouter$$Group$$kt_ai_ppt implements IRouteGroup {
  /**
   * Adds entries to the caller's map and returns nothing. Map.put replaces any entry already
   * stored under the same key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the stored path is all lower case, so an exact lookup
    // has to use the key form. The table declares six names: "type" under code 3 and the other
    // five under code 8. Each double-brace block builds a fresh anonymous HashMap subclass on
    // every call.
    atlas.put("/kt_ai_ppt/PPTPrecisActivity", RouteMeta.build(RouteType.ACTIVITY, PPTPrecisActivity.class, "/kt_ai_ppt/pptprecisactivity", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("PPTPrecisValue", 8); put("PPTPrecisCreateType", 8); put("markDownText", 8); put("type", 3); put("templateId", 8); put("PPTPrecisAiGenerateType", 8); }}, -1, Integer.MIN_VALUE));
    // "data" is declared under code 9 here and on the cover, video-play and edit-kt routes, so
    // callers pass the same kind of value to all four screens.
    atlas.put("/kt_ai_ppt/PreviewSensitive", RouteMeta.build(RouteType.ACTIVITY, PreviewSensitiveActivity.class, "/kt_ai_ppt/previewsensitive", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("data", 9); }}, -1, Integer.MIN_VALUE));
    // A null table means the route declares no named parameters; these routes only resolve the
    // destination class.
    atlas.put("/kt_ai_ppt/aiAudioSelect", RouteMeta.build(RouteType.ACTIVITY, AudioSelectActivity.class, "/kt_ai_ppt/aiaudioselect", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_ai_ppt/aiGeneratePPT", RouteMeta.build(RouteType.ACTIVITY, GeneratePPTActivity.class, "/kt_ai_ppt/aigenerateppt", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT-kind route in the group, so resolving it yields AiHomeFragment
    // rather than a screen to start.
    atlas.put("/kt_ai_ppt/aiHomeFragment", RouteMeta.build(RouteType.FRAGMENT, AiHomeFragment.class, "/kt_ai_ppt/aihomefragment", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER-kind route in the group; the key is spelled "aiPPTManger" exactly
    // as shown, and lookups must match it.
    atlas.put("/kt_ai_ppt/aiPPTManger", RouteMeta.build(RouteType.PROVIDER, AIPPTProvider.class, "/kt_ai_ppt/aipptmanger", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_ai_ppt/aiPPTPreview", RouteMeta.build(RouteType.ACTIVITY, PPTPreviewActivity.class, "/kt_ai_ppt/aipptpreview", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_ai_ppt/aiPPTTemplateCover", RouteMeta.build(RouteType.ACTIVITY, PreviewCoverTemplateActivity.class, "/kt_ai_ppt/aippttemplatecover", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("data", 9); }}, -1, Integer.MIN_VALUE));
    // Combines the two precis names under code 8 with "data" under code 9, the same codes those
    // names carry on the other routes.
    atlas.put("/kt_ai_ppt/aiPPTTemplateEditKt", RouteMeta.build(RouteType.ACTIVITY, TemplateKTEditActivity.class, "/kt_ai_ppt/aippttemplateeditkt", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("PPTPrecisValue", 8); put("data", 9); put("PPTPrecisCreateType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_ai_ppt/aiPPTTemplatePreview", RouteMeta.build(RouteType.ACTIVITY, TemplatePreviewActivity.class, "/kt_ai_ppt/aippttemplatepreview", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_ai_ppt/aiPPTTemplateVideoPlay", RouteMeta.build(RouteType.ACTIVITY, PreviewVideoKTTemplateActivity.class, "/kt_ai_ppt/aippttemplatevideoplay", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("data", 9); }}, -1, Integer.MIN_VALUE));
    // Declares only the two precis names, both under code 8, matching how PPTPrecisActivity
    // declares them.
    atlas.put("/kt_ai_ppt/ktTemplateSelectActivity", RouteMeta.build(RouteType.ACTIVITY, KTTemplateGenKtActivity.class, "/kt_ai_ppt/kttemplateselectactivity", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("PPTPrecisValue", 8); put("PPTPrecisCreateType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_ai_ppt/pptEditTitleText", RouteMeta.build(RouteType.ACTIVITY, EditTitleContentActivity.class, "/kt_ai_ppt/pptedittitletext", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
    // "markDownText" and "type" keep codes 8 and 3 here, as on the first route.
    atlas.put("/kt_ai_ppt/pptTemplateSelectActivity", RouteMeta.build(RouteType.ACTIVITY, PPTTemplateActivity.class, "/kt_ai_ppt/ppttemplateselectactivity", "kt_ai_ppt", new java.util.HashMap<String, Integer>(){{put("markDownText", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
  }
}
