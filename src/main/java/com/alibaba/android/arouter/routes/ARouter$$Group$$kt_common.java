/*
 * Fills the caller's map with the eleven kt_common destinations: screens for image preview, video
 * playback, competitions, web pages and sharing, plus one provider. loadInto does nothing but one
 * put per route. Each put stores a RouteMeta with the route kind, target class, path, group and an
 * optional table mapping parameter names to type codes. In this group every key already equals its
 * stored path, so the lower-casing seen in other groups changes nothing here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.unclassed.service.UnclassedServiceImpl;
import com.jalvetec.kt.module.unclassed.ui.FullImagePreviewActivity;
import com.jalvetec.kt.module.unclassed.ui.WeilinWechatActivity;
import com.jalvetec.kt.module.unclassed.ui.competition.CompetitionHomeActivity;
import com.jalvetec.kt.module.unclassed.ui.competition.MineCompetitionActivity;
import com.jalvetec.kt.module.unclassed.ui.share.ShareActivity;
import com.jalvetec.kt.module.unclassed.ui.share.poster.PosterShareBoard;
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity;
import com.jalvetec.kt.module.unclassed.ui.video.full_screen.FullScreenPlayActivity;
import com.jalvetec.kt.module.unclassed.ui.web.OfflineWebActivity;
import com.jalvetec.kt.module.unclassed.ui.web.WebActivity;

import java.util.Map;

public class ARouter$$Group$$kt_common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "data" carries code 8 here, while the kt_ai_ppt routes declare "data" under code 9, so a
    // code belongs to each route, not to the name.
    atlas.put("/kt_common/com_image_preivew", RouteMeta.build(RouteType.ACTIVITY, FullImagePreviewActivity.class, "/kt_common/com_image_preivew", "kt_common", new java.util.HashMap<String, Integer>(){{put("data", 8); }}, -1, Integer.MIN_VALUE));
    // Declares three names: the source under code 8, the view origin under code 3 and the data
    // object under code 9.
    atlas.put("/kt_common/com_video", RouteMeta.build(RouteType.ACTIVITY, ComVideoPlayActivity.class, "/kt_common/com_video", "kt_common", new java.util.HashMap<String, Integer>(){{put("com_video_source", 8); put("com_video_view_from", 3); put("com_video_data", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_common/competition_home", RouteMeta.build(RouteType.ACTIVITY, CompetitionHomeActivity.class, "/kt_common/competition_home", "kt_common", null, -1, Integer.MIN_VALUE));
    // The largest table in the document, with twelve names. Five use code 3 (height, width,
    // direction, view origin, seek time) and four use code 8 (title, URL, id, thumbnail).
    // "full_screen_play_userinfo" uses 9, "full_screen_play_seek_to_first" uses 0 and
    // "full_screen_play_video_preview_num" uses 4. Insertion order in the HashMap carries no
    // meaning, since entries are looked up by name.
    atlas.put("/kt_common/full_screen_play", RouteMeta.build(RouteType.ACTIVITY, FullScreenPlayActivity.class, "/kt_common/full_screen_play", "kt_common", new java.util.HashMap<String, Integer>(){{put("full_screen_play_seek_to_first", 0); put("full_screen_play_video_height", 3); put("full_screen_play_userinfo", 9); put("full_screen_play_video_direction", 3); put("full_screen_play_video_title", 8); put("full_screen_play_video_width", 3); put("full_screen_play_video_url", 8); put("full_screen_play_video_id", 8); put("full_screen_play_view_from", 3); put("full_screen_play_video_preview_num", 4); put("full_screen_play_seek_time", 3); put("full_screen_play_video_thumb", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_common/mine_competition", RouteMeta.build(RouteType.ACTIVITY, MineCompetitionActivity.class, "/kt_common/mine_competition", "kt_common", new java.util.HashMap<String, Integer>(){{put("competitionId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kt_common/offline_web", RouteMeta.build(RouteType.ACTIVITY, OfflineWebActivity.class, "/kt_common/offline_web", "kt_common", null, -1, Integer.MIN_VALUE));
    // The only declared name, "poster_share_data", uses code 9, like the other object-style
    // parameters in this group.
    atlas.put("/kt_common/poster_share_board", RouteMeta.build(RouteType.ACTIVITY, PosterShareBoard.class, "/kt_common/poster_share_board", "kt_common", new java.util.HashMap<String, Integer>(){{put("poster_share_data", 9); }}, -1, Integer.MIN_VALUE));
    // The last segment "service" recurs in the kt_creation and kt_creative groups. Those routes
    // stay distinct keys because the group segment in front of it differs.
    atlas.put("/kt_common/service", RouteMeta.build(RouteType.PROVIDER, UnclassedServiceImpl.class, "/kt_common/service", "kt_common", null, -1, Integer.MIN_VALUE));
    // Declares seven names. Four use code 3 (creation type, share type, view orientation, works
    // platform), "share_bean" uses 9, "share_call_only" uses 0 and "share_call_type" uses 8, so
    // the two call names need different kinds of value.
    atlas.put("/kt_common/share", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/kt_common/share", "kt_common", new java.util.HashMap<String, Integer>(){{put("share_creation_type", 3); put("share_type", 3); put("share_view_orientation", 3); put("share_bean", 9); put("share_call_only", 0); put("share_call_type", 8); put("share_works_platform", 3); }}, -1, Integer.MIN_VALUE));
    // The web and offline-web routes take no declared parameters, so any values they read are not
    // described by this table.
    atlas.put("/kt_common/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/kt_common/web", "kt_common", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_common/weilin_wechat", RouteMeta.build(RouteType.ACTIVITY, WeilinWechatActivity.class, "/kt_common/weilin_wechat", "kt_common", null, -1, Integer.MIN_VALUE));
  }
}
