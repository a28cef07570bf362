package com.jalvetec.imgselector;

public final class R {
  private R() {}

  public static final class anim {
    public static int imgselector_module_a3 = 2130772020;
    public static int imgselector_module_a5 = 2130772021;
    public static int imgselector_module_down_out = 2130772022;
    public static int imgselector_module_fade_in = 2130772023;
    public static int imgselector_module_fade_out = 2130772024;
    public static int imgselector_module_modal_in = 2130772025;
    public static int imgselector_module_modal_out = 2130772026;
    public static int imgselector_module_photo_album_dismiss = 2130772027;
    public static int imgselector_module_photo_album_show = 2130772028;
    public static int imgselector_module_photo_anticipate_interpolator = 2130772029;
    public static int imgselector_module_photo_overshoot_interpolator = 2130772030;
    public static int imgselector_module_up_in = 2130772031;

    private anim() {}
  }

  public static final class attr {
    public static int picture_ac_preview_bottom_bg = 2130969609;

    public static int picture_ac_preview_complete_textColor = 2130969610;

    public static int picture_ac_preview_title_bg = 2130969611;

    public static int picture_ac_preview_title_textColor = 2130969612;

    public static int picture_arrow_down_icon = 2130969613;

    public static int picture_arrow_up_icon = 2130969614;

    public static int picture_bottom_bg = 2130969615;

    public static int picture_checked_style = 2130969616;

    public static int picture_complete_textColor = 2130969617;

    public static int picture_crop_status_color = 2130969618;

    public static int picture_crop_title_color = 2130969619;

    public static int picture_crop_toolbar_bg = 2130969620;

    public static int picture_folder_checked_dot = 2130969621;

    public static int picture_num_style = 2130969622;

    public static int picture_preview_leftBack_icon = 2130969623;

    public static int picture_preview_statusFontColor = 2130969624;

    public static int picture_preview_textColor = 2130969625;

    public static int picture_right_textColor = 2130969626;

    public static int picture_status_color = 2130969627;

    public static int picture_statusFontColor = 2130969628;

    public static int picture_style_checkNumMode = 2130969629;

    public static int picture_style_numComplete = 2130969630;

    public static int picture_title_textColor = 2130969631;

    public static int wh_ratio = 2130970071;

    private attr() {}
  }

  public static final class color {
    public static int C_121212 = 2131099657;
    public static int C_212121 = 2131099664;
    public static int C_ACACAC = 2131099709;
    public static int C_FFFFFF = 2131099762;
    public static int imgselector_module_bar_grey = 2131100026;
    public static int imgselector_module_bar_grey_90 = 2131100027;
    public static int imgselector_module_black = 2131100028;
    public static int imgselector_module_black_60 = 2131100029;
    public static int imgselector_module_blue = 2131100030;
    public static int imgselector_module_c5322f = 2131100031;
    public static int imgselector_module_colorPrimary = 2131100032;
    public static int imgselector_module_color_4d = 2131100033;
    public static int imgselector_module_color_53 = 2131100034;
    public static int imgselector_module_color_69 = 2131100035;
    public static int imgselector_module_color_f0 = 2131100036;
    public static int imgselector_module_color_f2 = 2131100037;
    public static int imgselector_module_color_fa = 2131100038;
    public static int imgselector_module_color_grey = 2131100039;
    public static int imgselector_module_color_orange = 2131100040;
    public static int imgselector_module_color_text_black = 2131100041;
    public static int imgselector_module_color_title_ffffff = 2131100042;
    public static int imgselector_module_default_div_line = 2131100043;
    public static int imgselector_module_gray = 2131100044;
    public static int imgselector_module_image_overlay_false = 2131100045;
    public static int imgselector_module_image_overlay_true = 2131100046;
    public static int imgselector_module_lightGray = 2131100047;
    public static int imgselector_module_line_color = 2131100048;
    public static int imgselector_module_red_d20000 = 2131100049;
    public static int imgselector_module_tab_color_false = 2131100050;
    public static int imgselector_module_tab_color_true = 2131100051;
    public static int imgselector_module_transparent = 2131100052;
    public static int imgselector_module_transparent_db = 2131100053;
    public static int imgselector_module_transparent_half = 2131100054;
    public static int imgselector_module_transparent_white = 2131100055;
    public static int imgselector_module_video_edit_bg_color = 2131100056;
    public static int imgselector_module_video_operation_bg_color = 2131100057;
    public static int imgselector_module_white = 2131100058;

    private color() {}
  }

  public static final class dimen {
    public static int imgselector_module_check_w = 2131165424;
    public static int imgselector_module_choose_pic_back_left = 2131165425;
    public static int imgselector_module_margin_top = 2131165426;
    public static int imgselector_module_preview_thumbnail_h = 2131165427;
    public static int imgselector_module_shadow_height = 2131165428;

    private dimen() {}
  }

  public static final class drawable {
    public static int imgselector_module_arrow_down = 2131232315;
    public static int imgselector_module_arrow_up = 2131232316;
    public static int imgselector_module_btn_add_normal = 2131232317;
    public static int imgselector_module_btn_add_press_selector = 2131232318;
    public static int imgselector_module_btn_add_pressed = 2131232319;
    public static int imgselector_module_btn_add_selected = 2131232320;
    public static int imgselector_module_btn_back_normal = 2131232321;
    public static int imgselector_module_btn_back_selector = 2131232322;
    public static int imgselector_module_btn_left_bottom_selector = 2131232323;
    public static int imgselector_module_btn_left_false = 2131232324;
    public static int imgselector_module_btn_left_true = 2131232325;
    public static int imgselector_module_btn_right_bottom_selector = 2131232326;
    public static int imgselector_module_btn_right_false = 2131232327;
    public static int imgselector_module_btn_right_true = 2131232328;
    public static int imgselector_module_buybuybuy = 2131232329;
    public static int imgselector_module_checkbox_picture_selector = 2131232330;
    public static int imgselector_module_checkbox_selector = 2131232331;
    public static int imgselector_module_circle_white_shape = 2131232332;
    public static int imgselector_module_dialog_custom_bg = 2131232333;
    public static int imgselector_module_dialog_shadow = 2131232334;
    public static int imgselector_module_folder_shape = 2131232335;
    public static int imgselector_module_gif_tag = 2131232336;
    public static int imgselector_module_grid_item_selector = 2131232337;
    public static int imgselector_module_ic_arrow_down = 2131232338;
    public static int imgselector_module_ic_back = 2131232339;
    public static int imgselector_module_ic_camera = 2131232340;
    public static int imgselector_module_ic_camera_pressed = 2131232341;
    public static int imgselector_module_ic_close_red = 2131232342;
    public static int imgselector_module_ic_gif = 2131232343;
    public static int imgselector_module_ic_origin = 2131232344;
    public static int imgselector_module_ic_scenes_list_back = 2131232346;
    public static int imgselector_module_ic_select = 2131232347;
    public static int imgselector_module_ic_select_no = 2131232348;
    public static int imgselector_module_icon_add_hl = 2131232349;
    public static int imgselector_module_icon_add_normal = 2131232350;
    public static int imgselector_module_icon_preview_check = 2131232351;
    public static int imgselector_module_icon_preview_check_hl = 2131232352;
    public static int imgselector_module_icon_sure_white = 2131232353;
    public static int imgselector_module_icon_upload_cloud = 2131232354;
    public static int imgselector_module_icon_upload_cloud_hl = 2131232355;
    public static int imgselector_module_item_select_bg = 2131232356;
    public static int imgselector_module_iv_tick_normal = 2131232357;
    public static int imgselector_module_kprogresshud_spinner = 2131232358;
    public static int imgselector_module_mask_image_select_iteml = 2131232359;
    public static int imgselector_module_num_oval = 2131232360;
    public static int imgselector_module_orange_oval = 2131232361;
    public static int imgselector_module_origin_sel = 2131232362;
    public static int imgselector_module_picture_loading = 2131232363;
    public static int imgselector_module_sel = 2131232364;
    public static int imgselector_module_shape_8dp_212121 = 2131232365;
    public static int imgselector_module_shape_8dp_f6f6f6 = 2131232366;
    public static int imgselector_module_shape_bottom_10dp_ffffff = 2131232367;
    public static int imgselector_module_title_shadow = 2131232368;
    public static int imgselector_module_transparent_half_shape = 2131232369;
    public static int imgselector_module_upload_cloud_selector = 2131232370;
    public static int imgselector_module_video_icon = 2131232371;
    public static int imgselector_module_video_icongrid_item_selector = 2131232372;

    private drawable() {}
  }

  public static final class id_2 {
    public static int btnAdd = 2131296525;
    public static int btn_cancel = 2131296562;
    public static int btn_close = 2131296565;
    public static int btn_commit = 2131296566;
    public static int camera = 2131296644;
    public static int check = 2131296736;
    public static int clTopImage = 2131296802;
    public static int first_image = 2131297360;
    public static int fl_content = 2131297377;
    public static int folderIv = 2131297414;
    public static int folderName = 2131297415;
    public static int folder_list = 2131297416;
    public static int gif_picture = 2131297493;
    public static int id_ll_root = 2131297673;
    public static int id_titleBar = 2131297674;
    public static int image = 2131297683;
    public static int imageSelectBack = 2131297686;
    public static int imageSelectBottom = 2131297687;
    public static int imageSelectClip = 2131297688;
    public static int imageSelectIv = 2131297689;
    public static int imageSelectIvStatus = 2131297690;
    public static int imageSelectIvTitle = 2131297691;
    public static int imageSelectMask = 2131297692;
    public static int imageSelectOrigin = 2131297693;
    public static int imageSelectOriginIcon = 2131297694;
    public static int imageSelectOriginSize = 2131297695;
    public static int imageSelectRcl = 2131297696;
    public static int imageSelectTvTitle = 2131297697;
    public static int imageSelectUse = 2131297698;
    public static int image_container = 2131297705;
    public static int image_num = 2131297709;
    public static int img_preview_thumbnail_cover = 2131297736;
    public static int img_video_sure = 2131297740;
    public static int iv_picture = 2131298282;
    public static int left_back = 2131298501;
    public static int ll_check = 2131298559;
    public static int ll_root = 2131298598;
    public static int loading = 2131298633;
    public static int picture_id_preview = 2131298927;
    public static int picture_left_back = 2131298928;
    public static int picture_recycler = 2131298929;
    public static int picture_right = 2131298930;
    public static int picture_title = 2131298931;
    public static int picture_tv_cancel = 2131298932;
    public static int picture_tv_photo = 2131298933;
    public static int picture_tv_video = 2131298934;
    public static int preview_pager = 2131299061;
    public static int rl_bottom = 2131299220;
    public static int rl_first_image = 2131299221;
    public static int rl_picture_title = 2131299222;
    public static int rl_title = 2131299225;
    public static int selectRecycler = 2131299437;
    public static int select_bar_layout = 2131299443;
    public static int thumbnail_layout = 2131299713;
    public static int thumbnail_recycler = 2131299714;
    public static int tvTeamResource = 2131300165;
    public static int tv_content = 2131300339;
    public static int tv_duration = 2131300375;
    public static int tv_empty = 2131300378;
    public static int tv_folder_name = 2131300412;
    public static int tv_isGif = 2131300456;
    public static int tv_long_chart = 2131300484;
    public static int tv_preview_check = 2131300565;
    public static int tv_tips_number = 2131300761;
    public static int tv_title = 2131300762;
    public static int tv_upload = 2131300790;
    public static int video_view = 2131301047;
    public static int view_not_check = 2131301079;
    public static int view_not_choose = 2131301080;

    private id_2() {}
  }

  public static final class layout {
    public static int imgselector_module_dialog_ppt_to_img_translating = 2131493360;
    public static int imgselector_module_image_select = 2131493361;
    public static int imgselector_module_image_select_folder = 2131493362;
    public static int imgselector_module_item_image_select = 2131493363;
    public static int imgselector_module_item_selected_image = 2131493364;
    public static int imgselector_module_picture_activity_external_preview = 2131493365;
    public static int imgselector_module_picture_activity_gif_preview = 2131493366;
    public static int imgselector_module_picture_activity_video_play = 2131493367;
    public static int imgselector_module_picture_album_folder_item = 2131493368;
    public static int imgselector_module_picture_alert_dialog = 2131493369;
    public static int imgselector_module_picture_camera_pop_layout = 2131493370;
    public static int imgselector_module_picture_empty = 2131493371;
    public static int imgselector_module_picture_image_grid_item = 2131493372;
    public static int imgselector_module_picture_item_camera = 2131493374;
    public static int imgselector_module_picture_preview = 2131493375;
    public static int imgselector_module_picture_preview_thumbnail = 2131493376;
    public static int imgselector_module_picture_selector = 2131493377;
    public static int imgselector_module_picture_thumbnail_end = 2131493378;
    public static int imgselector_module_picture_title_bar = 2131493379;
    public static int imgselector_module_picture_wind_base_dialog_xml = 2131493380;
    public static int imgselector_module_picture_window_folder = 2131493381;

    private layout() {}
  }

  public static final class string {
    public static int cancel = 2131820719;
    public static int imgselector_module_all_picture = 2131821225;
    public static int imgselector_module_camera_album = 2131821226;
    public static int imgselector_module_camera_title = 2131821227;
    public static int imgselector_module_confirm = 2131821228;
    public static int imgselector_module_gif_size_bigger = 2131821229;
    public static int imgselector_module_gif_tag = 2131821230;
    public static int imgselector_module_multiple_num = 2131821231;
    public static int imgselector_module_not_choice_video = 2131821232;
    public static int imgselector_module_picture_all_audio = 2131821233;
    public static int imgselector_module_picture_audio = 2131821234;
    public static int imgselector_module_picture_audio_empty = 2131821235;
    public static int imgselector_module_picture_camera = 2131821236;
    public static int imgselector_module_picture_camera_roll = 2131821237;
    public static int imgselector_module_picture_cancel = 2131821238;
    public static int imgselector_module_picture_completed = 2131821239;
    public static int imgselector_module_picture_done = 2131821240;
    public static int imgselector_module_picture_done_front_num = 2131821241;
    public static int imgselector_module_picture_empty = 2131821242;
    public static int imgselector_module_picture_empty_audio_title = 2131821243;
    public static int imgselector_module_picture_empty_title = 2131821244;
    public static int imgselector_module_picture_error = 2131821245;
    public static int imgselector_module_picture_jurisdiction = 2131821246;
    public static int imgselector_module_picture_long_chart = 2131821247;
    public static int imgselector_module_picture_message_gif_max_size = 2131821248;
    public static int imgselector_module_picture_message_image_max_num = 2131821249;
    public static int imgselector_module_picture_message_max_num = 2131821250;
    public static int imgselector_module_picture_message_video_max_num = 2131821251;
    public static int imgselector_module_picture_min_img_num = 2131821252;
    public static int imgselector_module_picture_min_video_num = 2131821253;
    public static int imgselector_module_picture_pause_audio = 2131821254;
    public static int imgselector_module_picture_photograph = 2131821255;
    public static int imgselector_module_picture_play_audio = 2131821256;
    public static int imgselector_module_picture_please = 2131821257;
    public static int imgselector_module_picture_please_select = 2131821258;
    public static int imgselector_module_picture_preview = 2131821259;
    public static int imgselector_module_picture_prompt = 2131821260;
    public static int imgselector_module_picture_prompt_content = 2131821261;
    public static int imgselector_module_picture_quit_audio = 2131821262;
    public static int imgselector_module_picture_record_video = 2131821263;
    public static int imgselector_module_picture_rule = 2131821264;
    public static int imgselector_module_picture_save_error = 2131821265;
    public static int imgselector_module_picture_save_success = 2131821266;
    public static int imgselector_module_picture_stop_audio = 2131821267;
    public static int imgselector_module_picture_take_picture = 2131821268;
    public static int imgselector_module_picture_tape = 2131821269;
    public static int imgselector_module_picture_video_message_max_num = 2131821270;
    public static int imgselector_module_picture_video_toast = 2131821271;
    public static int imgselector_module_picture_warning = 2131821272;
    public static int imgselector_module_team_resource = 2131821273;
    public static int imgselector_module_upload_text = 2131821274;
    public static int imgselector_parsing_need_long_time = 2131821275;
    public static int imgselector_ppt_parsing = 2131821276;

    private string() {}
  }

  public static final class style {
    public static int activity_theme = 2131886940;

    public static int imgselector_module_DialogWindowStyle = 2131886972;

    public static int imgselector_module_WindowStyle = 2131886973;

    public static int imgselector_module_picture_alert_dialog = 2131886974;

    public static int imgselector_module_picture_default_style = 2131886975;

    public static int imgselector_module_theme_dialog = 2131886976;

    private style() {}
  }

  public static final class styleable {
    private styleable() {}

    public static int imgselector_module_ratiolayout_wh_ratio = 0;
    public static int[] imgselector_module_ratiolayout = { 2130970071 };
  }

  public static final class xml {
    public static int file_paths = 2132017155;

    private xml() {}
  }
}
