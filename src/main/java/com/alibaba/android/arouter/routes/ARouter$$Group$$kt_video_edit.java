/*
 * Adds the video-edit module's four screens and one provider to the route table under group
 * "kt_video_edit". Only the edit and import screens declare extras, and both accept the same
 * single extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.video_editor.edit.VideoCutActivity;
import com.jalvetec.kt.module.video_editor.edit.VideoEditActivity;
import com.jalvetec.kt.module.video_editor.imported.VideoImportActivity;
import com.jalvetec.kt.module.video_editor.services.VideoEditorApiImpl;
import com.jalvetec.kt.module.video_editor.tool.EditVidDetachActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$kt_video_edit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path name audio_extract and the target class differ in wording, so a search by class
    // name won't find this key.
    atlas.put("/kt_video_edit/audio_extract", RouteMeta.build(RouteType.ACTIVITY, EditVidDetachActivity.class, "/kt_video_edit/audio_extract", "kt_video_edit", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_video_edit/service", RouteMeta.build(RouteType.PROVIDER, VideoEditorApiImpl.class, "/kt_video_edit/service", "kt_video_edit", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_video_edit/video_cute", RouteMeta.build(RouteType.ACTIVITY, VideoCutActivity.class, "/kt_video_edit/video_cute", "kt_video_edit", null, -1, Integer.MIN_VALUE));
    // video_edit and video_import both declare TOOLS_ID with code 3, so the same extra of the same
    // kind can be passed to either screen.
    atlas.put("/kt_video_edit/video_edit", RouteMeta.build(RouteType.ACTIVITY, VideoEditActivity.class, "/kt_video_edit/video_edit", "kt_video_edit", new HashMap<String, Integer>() {{put("TOOLS_ID", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_video_edit/video_import", RouteMeta.build(RouteType.ACTIVITY, VideoImportActivity.class, "/kt_video_edit/video_import", "kt_video_edit", new HashMap<String, Integer>() {{put("TOOLS_ID", 3); }}, -1, Integer.MIN_VALUE));
  }
}
