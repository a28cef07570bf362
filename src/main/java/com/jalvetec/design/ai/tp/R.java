package com.jalvetec.design.ai.tp;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int bg_audio_record_anim = 2131230830;

    public static int bg_audio_record_radius = 2131230831;

    public static int bg_intro_bottom = 2131230916;

    public static int bg_suggest_img_circle = 2131231049;

    public static int bg_tts_avatar_play = 2131231058;

    public static int d_shape_f6f6f6_radius_40 = 2131231341;

    public static int ic_add_icon = 2131231448;

    public static int ic_audio_panel_bg = 2131231513;

    public static int ic_audio_preview = 2131231515;

    public static int ic_audio_reload = 2131231516;

    public static int ic_bottom_back = 2131231538;

    public static int ic_generator_type_local_n = 2131231720;

    public static int ic_generator_type_local_p = 2131231721;

    public static int ic_generator_type_record_n = 2131231722;

    public static int ic_generator_type_record_p = 2131231723;

    public static int ic_generator_type_tts_n = 2131231724;

    public static int ic_generator_type_tts_p = 2131231725;

    public static int ic_img_delete = 2131231762;

    public static int ic_img_intro_1 = 2131231763;

    public static int ic_img_intro_2 = 2131231764;

    public static int ic_img_intro_3 = 2131231765;

    public static int ic_img_selected = 2131231766;

    public static int ic_loading = 2131231785;

    public static int ic_question = 2131231862;

    public static int ic_record_idle = 2131231868;

    public static int ic_record_pause = 2131231869;

    public static int ic_talking_pause = 2131232032;

    public static int ic_talking_play = 2131232033;

    public static int selector_generator_type_local = 2131233199;

    public static int selector_generator_type_record = 2131233200;

    public static int selector_generator_type_tts = 2131233201;

    public static int shape_10dp_303030 = 2131233241;
  }

  public static final class id {
    private id() {}

    public static int bg_bottom = 2131296481;

    public static int btn_ok = 2131296584;

    public static int clTextAudioPanel = 2131296796;

    public static int cl_intro_main = 2131296834;

    public static int cl_select_image = 2131296861;

    public static int cl_title_bar = 2131296872;

    public static int ed_text_input = 2131297191;

    public static int ff_bottom_container = 2131297340;

    public static int ff_container = 2131297341;

    public static int ff_main = 2131297342;

    public static int iv_back = 2131298107;

    public static int iv_left = 2131298224;

    public static int iv_loading = 2131298232;

    public static int iv_preview = 2131298292;

    public static int iv_question = 2131298299;

    public static int iv_record_btn = 2131298304;

    public static int iv_select_add = 2131298326;

    public static int iv_thumb = 2131298368;

    public static int iv_thumb_mark = 2131298370;

    public static int iv_tts_avatar = 2131298391;

    public static int iv_tts_play = 2131298392;

    public static int pg_loading = 2131298916;

    public static int pg_record_time = 2131298918;

    public static int rv_image_suggest = 2131299307;

    public static int sv_bottom_scroll = 2131299604;

    public static int tv_content = 2131300339;

    public static int tv_export = 2131300391;

    public static int tv_generator_local = 2131300418;

    public static int tv_generator_record = 2131300419;

    public static int tv_generator_tts = 2131300420;

    public static int tv_generator_type = 2131300421;

    public static int tv_generator_video = 2131300422;

    public static int tv_image_suggest = 2131300441;

    public static int tv_image_suggest_edit = 2131300442;

    public static int tv_intro_1 = 2131300453;

    public static int tv_intro_2 = 2131300454;

    public static int tv_intro_3 = 2131300455;

    public static int tv_load_failure = 2131300479;

    public static int tv_next = 2131300522;

    public static int tv_record_btn = 2131300590;

    public static int tv_record_preview = 2131300591;

    public static int tv_record_reload = 2131300592;

    public static int tv_record_time = 2131300593;

    public static int tv_replace = 2131300601;

    public static int tv_select_tip = 2131300652;

    public static int tv_select_title = 2131300653;

    public static int tv_test_export = 2131300723;

    public static int tv_text_length = 2131300726;

    public static int tv_title = 2131300762;

    public static int tv_tts_plane_title = 2131300778;

    public static int tv_tts_play_tip = 2131300779;

    public static int tv_tts_title = 2131300780;

    public static int video_view_player = 2131301048;

    public static int view_bg = 2131301053;

    public static int view_bottom_bg = 2131301054;

    public static int view_line_left = 2131301072;

    public static int view_line_right = 2131301073;

    public static int view_preview_click = 2131301090;

    public static int view_record_bg = 2131301093;
  }

  public static final class layout {
    private layout() {}

    public static int d_activity_talking_photo_intro = 2131492978;

    public static int d_activity_talking_photo_main = 2131492979;

    public static int d_dialog_talking_photo_loading = 2131493057;

    public static int d_dialog_tip_tp_help = 2131493062;

    public static int d_fragment_talking_photo_add = 2131493092;

    public static int d_fragment_talking_photo_local_audio = 2131493093;

    public static int d_fragment_talking_photo_record_audio = 2131493094;

    public static int d_fragment_talking_photo_text_editor = 2131493095;

    public static int d_item_image_suggest = 2131493128;

    public static int d_layout_talking_photo_main = 2131493226;
  }

  public static final class raw {
    private raw() {}

    public static int talking_photo_guide = 2131755047;
  }
}
