package com.jalvetec.kt.module.video_editor;

public final class R {
  private R() {
  }

  public static final class color {
    public static int blue = 2131099830;

    public static int c_black = 2131099844;

    public static int color_orange = 2131099898;

    public static int color_selector_frame_bg = 2131099903;

    public static int kt_edit_video_C_1F1F1F = 2131100062;

    public static int text_color_gray_white = 2131100299;

    private color() {
    }
  }

  public static final class drawable {
    public static int bg_deep_gray_6dp = 2131230871;

    public static int bg_line_ffffff_1dp = 2131230926;

    public static int bg_video_bg_black_un_select = 2131231059;

    public static int bg_video_bg_china_red_un_select = 2131231060;

    public static int bg_video_bg_pink_un_select = 2131231061;

    public static int bg_video_bg_sky_blue_un_select = 2131231062;

    public static int bg_video_bg_white_un_select = 2131231063;

    public static int bg_video_bg_yellow_un_select = 2131231064;

    public static int bg_video_cut_split = 2131231065;

    public static int bg_video_edit_bg_color_4dp = 2131231066;

    public static int bg_video_edit_bg_color_circle = 2131231067;

    public static int bg_video_edit_second_color_4dp = 2131231068;

    public static int bg_video_edit_toolbar = 2131231069;

    public static int bg_video_operation_function = 2131231071;

    public static int ic_auto_subtitle_music = 2131231520;

    public static int ic_auto_subtitle_record = 2131231521;

    public static int ic_auto_subtitle_video = 2131231522;

    public static int ic_baseline_video_node_24 = 2131231536;

    public static int ic_close_gray = 2131231557;

    public static int ic_confirm_gray = 2131231579;

    public static int ic_confirm_white = 2131231580;

    public static int ic_delete_thumb_normal = 2131231651;

    public static int ic_edit_funciton_delete_unenable = 2131231662;

    public static int ic_edit_function_music = 2131231663;

    public static int ic_edit_function_record = 2131231664;

    public static int ic_edit_function_subtitle = 2131231665;

    public static int ic_edit_function_video = 2131231670;

    public static int ic_edit_video_delete = 2131231675;

    public static int ic_edit_video_function_auto_identify = 2131231676;

    public static int ic_edit_video_speed = 2131231677;

    public static int ic_edit_video_subtitle = 2131231678;

    public static int ic_edit_video_try_use = 2131231679;

    public static int ic_edit_video_try_use_2 = 2131231680;

    public static int ic_edit_video_volume = 2131231681;

    public static int ic_video_bg_selected = 2131232065;

    public static int ic_video_cut = 2131232066;

    public static int ic_video_cut_edit_subtitle = 2131232067;

    public static int ic_video_cut_split = 2131232068;

    public static int ic_video_pause = 2131232069;

    public static int ic_video_pause_record = 2131232070;

    public static int ic_video_play = 2131232071;

    public static int ic_video_start_record = 2131232072;

    public static int ic_video_value_changed = 2131232073;

    public static int ic_zoom_thumb_normal = 2131232108;

    public static int icon_import_select_none = 2131232134;

    public static int icon_import_select_selected = 2131232135;

    public static int icon_import_video_cloud = 2131232136;

    public static int iv_expoert_wm_vip = 2131232383;

    public static int iv_export_wm_free = 2131232384;

    public static int kt_edit_video_ic_custom_back = 2131232529;

    public static int layer_list_cover_selector = 2131232883;

    public static int progress_video_edit = 2131233139;

    public static int selector_blue_btn = 2131233180;

    public static int selector_common_checkbox_blue = 2131233186;

    public static int selector_frame_bg = 2131233198;

    public static int selector_radio_btn = 2131233223;

    public static int selector_video_operation_function_close = 2131233235;

    public static int selector_video_operation_function_confirm = 2131233236;

    public static int selector_video_play_pause = 2131233237;

    public static int selector_video_record = 2131233238;

    private drawable() {
    }
  }

  public static final class ViewIds {
    public static int activity_video_cut_back = 2131296348;

    public static int activity_video_cut_bottom = 2131296349;

    public static int activity_video_cut_confirm = 2131296350;

    public static int activity_video_cut_ll = 2131296351;

    public static int activity_video_cut_scroll = 2131296352;

    public static int activity_video_cut_timeline = 2131296353;

    public static int activity_video_cut_track_mgr = 2131296354;

    public static int addMusicLayout = 2131296357;

    public static int addRecordLayout = 2131296359;

    public static int aiSubtitleLayout = 2131296400;

    public static int btn_export = 2131296572;

    public static int cb = 2131296664;

    public static int cbSynCloud = 2131296672;

    public static int changeCoverLayout = 2131296702;

    public static int changeSpeedLayout = 2131296710;

    public static int clCoverReview = 2131296761;

    public static int clFrameBg = 2131296769;

    public static int clOperational = 2131296784;

    public static int clToolBar = 2131296799;

    public static int clTop = 2131296801;

    public static int clVideoCutNode = 2131296804;

    public static int clVideoPlayRevokeReserve = 2131296805;

    public static int cl_bottom = 2131296812;

    public static int cl_bottom_view = 2131296814;

    public static int cl_tab_cloud = 2131296868;

    public static int cl_tab_local = 2131296869;

    public static int cl_thumb_parent = 2131296870;

    public static int cl_topbar = 2131296875;

    public static int ff = 2131297329;

    public static int flowLayer1 = 2131297407;

    public static int frameBgLayout = 2131297457;

    public static int icon_cloud_ic = 2131297670;

    public static int iv = 2131297863;

    public static int ivClose = 2131297899;

    public static int ivColor = 2131297904;

    public static int ivConfirm = 2131297908;

    public static int ivCover = 2131297913;

    public static int ivDeleteMusic = 2131297925;

    public static int ivMusic = 2131297985;

    public static int ivRecord = 2131298012;

    public static int ivSelected = 2131298035;

    public static int ivTips = 2131298068;

    public static int ivTips2 = 2131298069;

    public static int ivValue = 2131298080;

    public static int ivVideo = 2131298081;

    public static int ivVideoFrame = 2131298083;

    public static int ivVideoPlay = 2131298084;

    public static int iv_back = 2131298107;

    public static int iv_close = 2131298132;

    public static int iv_select = 2131298325;

    public static int iv_thumb = 2131298368;

    public static int iv_video_background = 2131298403;

    public static int iv_watermakr_status = 2131298419;

    public static int iv_watermark = 2131298420;

    public static int layout_video_operation_center_btn = 2131298491;

    public static int layout_video_operation_split_video_icon = 2131298492;

    public static int layout_video_operation_split_video_tv = 2131298493;

    public static int layout_video_operation_track_group = 2131298494;

    public static int layout_video_operation_track_group_video = 2131298495;

    public static int ll = 2131298523;

    public static int ll_export_btn = 2131298569;

    public static int pb_import_progress = 2131298895;

    public static int pgbRecord = 2131298920;

    public static int playBackLayout = 2131298937;

    public static int pv_cut_player = 2131299097;

    public static int pv_edit_player = 2131299098;

    public static int rBtnEdgeAlignment = 2131299108;

    public static int rBtnFitXY = 2131299109;

    public static int rGroup = 2131299112;

    public static int rb_resolution = 2131299141;

    public static int rb_resolution_1080p = 2131299142;

    public static int rb_resolution_480p = 2131299143;

    public static int rb_resolution_720p = 2131299144;

    public static int rb_resolution_origin = 2131299145;

    public static int rb_watermark_off = 2131299146;

    public static int rb_watermark_on = 2131299147;

    public static int rcvBg = 2131299154;

    public static int rcvFrameScale = 2131299158;

    public static int rvVideoOperation = 2131299279;

    public static int rv_video_list = 2131299361;

    public static int scrollView = 2131299393;

    public static int sl_refresh_layout = 2131299488;

    public static int slideVolume = 2131299490;

    public static int speedSlideView = 2131299539;

    public static int stateLayout = 2131299571;

    public static int tab_import_category = 2131299626;

    public static int timeline = 2131299718;

    public static int tv = 2131299767;

    public static int tvBg = 2131299806;

    public static int tvColorName = 2131299834;

    public static int tvCoverReview = 2131299849;

    public static int tvCurrentCover = 2131299859;

    public static int tvEditFinish = 2131299887;

    public static int tvEditMusic = 2131299888;

    public static int tvEditRecord = 2131299889;

    public static int tvEditSubtitle = 2131299890;

    public static int tvEditVideo = 2131299891;

    public static int tvExtractVideo = 2131299907;

    public static int tvFrame = 2131299915;

    public static int tvLocalImg = 2131299968;

    public static int tvLocalMusic = 2131299969;

    public static int tvMaxVolume = 2131299977;

    public static int tvMinVolume = 2131299980;

    public static int tvMusic = 2131299998;

    public static int tvMusicName = 2131299999;

    public static int tvMusicNotAdd = 2131300000;

    public static int tvOnlineMusic = 2131300017;

    public static int tvPlayBackTips = 2131300034;

    public static int tvPlayBackVoice = 2131300035;

    public static int tvRecord = 2131300069;

    public static int tvRecordEnd = 2131300070;

    public static int tvRecordNotAdd = 2131300071;

    public static int tvRecordTips = 2131300076;

    public static int tvShareAudio = 2131300120;

    public static int tvTips = 2131300176;

    public static int tvTitle = 2131300182;

    public static int tvTotalTime = 2131300188;

    public static int tvValue = 2131300210;

    public static int tvVideo = 2131300214;

    public static int tvVideoBgScale = 2131300215;

    public static int tvVideoCutCover = 2131300216;

    public static int tvVideoTime = 2131300220;

    public static int tvVolume = 2131300231;

    public static int tv_audio_ok = 2131300274;

    public static int tv_audio_play = 2131300275;

    public static int tv_detach_video = 2131300359;

    public static int tv_export = 2131300391;

    public static int tv_export_title = 2131300393;

    public static int tv_file_size = 2131300399;

    public static int tv_import_cancel = 2131300443;

    public static int tv_import_tips = 2131300446;

    public static int tv_name = 2131300519;

    public static int tv_resolution_title = 2131300613;

    public static int tv_select_count = 2131300650;

    public static int tv_tips = 2131300760;

    public static int tv_title = 2131300762;

    public static int tv_title_cloud = 2131300764;

    public static int tv_title_local = 2131300765;

    public static int tv_video_duration = 2131300810;

    public static int tv_watermark_title = 2131300842;

    public static int vEditVideo = 2131300913;

    public static int vMiddle = 2131300932;

    public static int vMusic = 2131300935;

    public static int vNoScroll = 2131300938;

    public static int vRecord = 2131300949;

    public static int vVideo = 2131300992;

    public static int vVideoBgColor = 2131300993;

    public static int videoBindMiddleView1 = 2131301029;

    public static int videoBindMiddleView2 = 2131301030;

    public static int videoOperationFunctionLayout = 2131301032;

    public static int videoVolumeLayout = 2131301035;

    public static int video_cut_line_1 = 2131301038;

    public static int view_bottom_split = 2131301058;

    public static int view_parent = 2131301085;

    public static int view_split = 2131301096;

    public static int view_split_cloud = 2131301099;

    public static int view_split_local = 2131301100;

    public static int view_thumb_mask = 2131301103;

    public static int view_thumb_mask_none = 2131301104;

    private ViewIds() {
    }
  }

  public static final class layout {
    public static int activity_video_cut = 2131492938;

    public static int activity_video_edit = 2131492939;

    public static int activity_video_edit_detach_video = 2131492940;

    public static int activity_video_export = 2131492941;

    public static int activity_video_import = 2131492942;

    public static int dialog_audio_detach = 2131493268;

    public static int dialog_video_import = 2131493302;

    public static int item_video_bg = 2131493465;

    public static int item_video_edit_operation_function = 2131493467;

    public static int item_video_frame = 2131493468;

    public static int item_video_frame_scale = 2131493469;

    public static int layout_edit_video_operational = 2131493891;

    public static int layout_video_add_ai_subtitle = 2131493927;

    public static int layout_video_add_music = 2131493928;

    public static int layout_video_add_record = 2131493929;

    public static int layout_video_change_cover = 2131493930;

    public static int layout_video_change_frame_bg = 2131493931;

    public static int layout_video_change_speed = 2131493932;

    public static int layout_video_operation_function = 2131493933;

    public static int layout_video_play_back = 2131493934;

    public static int layout_video_play_revoke_reserve = 2131493935;

    public static int layout_video_thumb = 2131493936;

    public static int layout_video_video_volume = 2131493937;

    private layout() {
    }
  }

  public static final class string {
    public static int add_music = 2131820597;

    public static int add_record_failure = 2131820600;

    public static int ai_auto_create_subtitle = 2131820613;

    public static int auto_identify = 2131820648;

    public static int auto_subtitle = 2131820649;

    public static int auto_subtitle_exceed_limit = 2131820650;

    public static int change_speed = 2131820763;

    public static int continue_text = 2131820873;

    public static int cover_review = 2131820885;

    public static int creating_ai_dub_time_limit_is_not_vip = 2131820889;

    public static int creating_subtitle = 2131820891;

    public static int current_cover = 2131820912;

    public static int current_record_lived = 2131820916;

    public static int cut = 2131820928;

    public static int delete = 2131820945;

    public static int delete_and_record = 2131820946;

    public static int detach_success = 2131820954;

    public static int detach_video_failure_ok = 2131820955;

    public static int detach_video_failure_title = 2131820956;

    public static int draft_upload_failed = 2131820985;

    public static int edge_alignment = 2131820988;

    public static int frame_bg = 2131821106;

    public static int full_all = 2131821108;

    public static int go_find = 2131821128;

    public static int have_subtitle_clean = 2131821145;

    public static int local_img = 2131821555;

    public static int material_add_failure = 2131821589;

    public static int normal_account_only_x_5_seconds = 2131821889;

    public static int normal_account_only_x_x_seconds = 2131821890;

    public static int not_add = 2131821892;

    public static int not_add_music = 2131821893;

    public static int online_music = 2131821920;

    public static int operation_failure = 2131821928;

    public static int permission_deny_choose_media = 2131821958;

    public static int play = 2131821978;

    public static int record_end = 2131822055;

    public static int record_permission_denied = 2131822057;

    public static int save_record = 2131822189;

    public static int saved_mine_cloud_material_music = 2131822199;

    public static int saved_sdcard_music_dir = 2131822201;

    public static int single_click_pause_record = 2131822270;

    public static int single_click_start_record = 2131822271;

    public static int subtitle = 2131822327;

    public static int syn_upload_to_cloud = 2131822338;

    public static int tile_style = 2131822391;

    public static int tips = 2131822403;

    public static int together_play_back_voice = 2131822430;

    public static int together_syn_cloud_record = 2131822431;

    public static int update_vip = 2131822484;

    public static int video_change_cover = 2131822524;

    public static int video_change_speed = 2131822525;

    public static int video_cut_cover = 2131822532;

    public static int video_edit_delete_confirm = 2131822534;

    public static int video_edit_speed_fail_1 = 2131822535;

    public static int video_edit_split_add_subtitle = 2131822536;

    public static int video_edit_split_fail_1 = 2131822537;

    public static int video_edit_split_fail_2 = 2131822538;

    public static int video_edit_split_fail_not_inner = 2131822539;

    public static int video_edit_split_fail_not_select = 2131822540;

    public static int video_edit_split_fail_not_select_0 = 2131822541;

    public static int video_edit_split_fail_too_short = 2131822542;

    public static int video_frame = 2131822543;

    public static int video_origin_audio = 2131822546;

    public static int video_origin_volume = 2131822547;

    public static int video_play_back = 2131822548;

    public static int video_play_time_format = 2131822549;

    public static int video_total_time_format = 2131822556;

    public static int video_will_play_back = 2131822558;

    public static int volume = 2131822581;

    private string() {
    }
  }
}
