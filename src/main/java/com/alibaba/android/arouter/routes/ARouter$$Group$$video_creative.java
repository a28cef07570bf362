/*
 * Fills the creative-editor route table with five screens, one dialog fragment and one provider
 * under group "video_creative". Several keys name a mode or preview kind, not the target class, so
 * the class behind a path must be read from this table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity;
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateLegacyEditActivity;
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyLandPreviewActivity;
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyPortraitPreviewActivity;
import com.jalvetec.video.module.creative.editor.activity.select.VideoIntoTypeSelectorActivity;
import com.jalvetec.video.module.creative.editor.fragment.AnimDraftExportDialogFragment;
import com.jalvetec.video.module.creative.editor.services.VideoCreativeApiImpl;

import java.util.Map;

public class ARouter$$Group$$video_creative implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // FreedomModeCreative opens IllustrateFreedomEditActivity, and TemplateModeCreative opens
    // IllustrateLegacyEditActivity.
    atlas.put("/video_creative/FreedomModeCreative", RouteMeta.build(RouteType.ACTIVITY, IllustrateFreedomEditActivity.class, "/video_creative/freedommodecreative", "video_creative", null, -1, Integer.MIN_VALUE));
    // NormalLandPreview and NormalPreview resolve to the landscape and portrait preview classes
    // respectively.
    atlas.put("/video_creative/NormalLandPreview", RouteMeta.build(RouteType.ACTIVITY, IllustrateLegacyLandPreviewActivity.class, "/video_creative/normallandpreview", "video_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/video_creative/NormalPreview", RouteMeta.build(RouteType.ACTIVITY, IllustrateLegacyPortraitPreviewActivity.class, "/video_creative/normalpreview", "video_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/video_creative/TemplateModeCreative", RouteMeta.build(RouteType.ACTIVITY, IllustrateLegacyEditActivity.class, "/video_creative/templatemodecreative", "video_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/video_creative/VideoIntoTypeSelectorActivity", RouteMeta.build(RouteType.ACTIVITY, VideoIntoTypeSelectorActivity.class, "/video_creative/videointotypeselectoractivity", "video_creative", null, -1, Integer.MIN_VALUE));
    // The extra "/fragment" segment doesn't change the group, which is passed explicitly as
    // "video_creative"; the FRAGMENT kind makes navigation yield an instance of the dialog.
    atlas.put("/video_creative/fragment/AnimDraftExportDialogFragment", RouteMeta.build(RouteType.FRAGMENT, AnimDraftExportDialogFragment.class, "/video_creative/fragment/animdraftexportdialogfragment", "video_creative", null, -1, Integer.MIN_VALUE));
    atlas.put("/video_creative/service", RouteMeta.build(RouteType.PROVIDER, VideoCreativeApiImpl.class, "/video_creative/service", "video_creative", null, -1, Integer.MIN_VALUE));
  }
}
