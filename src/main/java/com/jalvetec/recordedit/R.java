package com.jalvetec.recordedit;

public final class R {
  private R() {}

  public static final class color {
    public static int recordedit_module_C_343437=0x7f060269;
    public static int recordedit_module_colorThemeLight=0x7f06026a;
    public static int recordedit_module_translucent_dark=0x7f06026b;
    public static int recordedit_module_video_edit_bg_color=0x7f06026c;
    public static int recordedit_module_video_edit_preview_bg_color=0x7f06026d;
    private color() {}
  }

  public static final class dimen {
    public static int recordedit_module_distance_normal=0x7f070234;
    public static int recordedit_module_distance_small=0x7f070235;
    private dimen() {}
  }

  public static final class drawable {
    public static int recordedit_module_add_record_icon=0x7f080977;
    public static int recordedit_module_argin_record_icon=0x7f080978;
    public static int recordedit_module_delete_record_icon=0x7f080979;
    public static int recordedit_module_full_play_icon=0x7f08097a;
    public static int recordedit_module_full_play_selector=0x7f08097b;
    public static int recordedit_module_ic_track_subtitle=0x7f08097c;
    public static int recordedit_module_ic_track_video=0x7f08097d;
    public static int recordedit_module_icon_fullscreen_collapse=0x7f08097e;
    public static int recordedit_module_next_opration_selected_icon=0x7f08097f;
    public static int recordedit_module_next_opration_selector=0x7f080980;
    public static int recordedit_module_next_opration_unselected_icon=0x7f080981;
    public static int recordedit_module_pause_icon=0x7f080982;
    public static int recordedit_module_play_icon=0x7f080983;
    public static int recordedit_module_play_selector=0x7f080984;
    public static int recordedit_module_point_line_shape=0x7f080985;
    public static int recordedit_module_previous_opration_selected_icon=0x7f080986;
    public static int recordedit_module_previous_opration_selector=0x7f080987;
    public static int recordedit_module_previous_opration_unselected_icon=0x7f080988;
    public static int recordedit_module_record_to_text_progress_drawable=0x7f080989;
    public static int recordedit_module_split_record_icon=0x7f08098a;
    private drawable() {}
  }

  public static final class RecordEditViewIds {
    public static int addOpratiion=0x7F090066;
    public static int arginOpratiion=0x7F0900B1;
    public static int bottomOprationContains=0x7F0900F7;
    public static int deleteOpratiion=0x7F090331;
    public static int exportContains=0x7F090429;
    public static int export_cover=0x7F09042A;
    public static int export_hint=0x7F09042B;
    public static int export_progress=0x7F09042C;
    public static int export_progress_title=0x7F09042D;
    public static int fullPlayBtn=0x7F0904B9;
    public static int glSurfaceView=0x7F0904EA;
    public static int iv_video_background=0x7F090863;
    public static int jalvetecProductCommonBack=0x7F090882;
    public static int jalvetecProductCommonBackText=0x7F090883;
    public static int jalvetecProductCommonHeardLayout=0x7F090884;
    public static int jalvetecProductCommonRight=0x7F090885;
    public static int jalvetecProductCommonTitle=0x7F090886;
    public static int layout_video_operation_track_group_video=0x7F0908BF;
    public static int nextOprationBtn=0x7F090A10;
    public static int operation_scrollView=0x7F090A27;
    public static int oprationContains=0x7F090A29;
    public static int playBtn=0x7F090A7A;
    public static int playTime=0x7F090A7B;
    public static int previousOprationBtn=0x7F090AF6;
    public static int pv_edit_player=0x7F090B1A;
    public static int splitOpratiion=0x7F090CD6;
    public static int timeline=0x7F090D86;
    public static int topContains=0x7F090DA3;
    public static int vEditVideo=0x7F091231;
    public static int vMiddle=0x7F091244;
    public static int view_parent=0x7F0912DD;
    private RecordEditViewIds() {}
  }

  public static final class layout {
    public static int productlinecommon_module_common_header_layout=0x7f0c04cc;
    public static int recordedit_module_export_layout=0x7f0c04cf;
    public static int recordedit_module_layout_edit_multitrack_videoplayer=0x7f0c04d0;
    public static int recordedit_module_layout_edit_video_operational=0x7f0c04d1;
    public static int recordedit_module_record_edit_layout=0x7f0c04d2;
    private layout() {}
  }

  public static final class string {
    public static int recordedit_module_add_record=0x7f1105ed;
    public static int recordedit_module_add_record_hint=0x7f1105ee;
    public static int recordedit_module_argin_record=0x7f1105ef;
    public static int recordedit_module_argin_record_hint=0x7f1105f0;
    public static int recordedit_module_cancel=0x7f1105f1;
    public static int recordedit_module_change_end_time=0x7f1105f2;
    public static int recordedit_module_change_start_time=0x7f1105f3;
    public static int recordedit_module_compound_failed=0x7f1105f4;
    public static int recordedit_module_confirm=0x7f1105f5;
    public static int recordedit_module_continue_record=0x7f1105f6;
    public static int recordedit_module_data_error=0x7f1105f7;
    public static int recordedit_module_delete_record=0x7f1105f8;
    public static int recordedit_module_delete_video_fragment=0x7f1105f9;
    public static int recordedit_module_element_interchange=0x7f1105fa;
    public static int recordedit_module_export=0x7f1105fb;
    public static int recordedit_module_export_hint_text=0x7f1105fc;
    public static int recordedit_module_export_progress_title=0x7f1105fd;
    public static int recordedit_module_file_size_kb=0x7f1105fe;
    public static int recordedit_module_file_size_mb=0x7f1105ff;
    public static int recordedit_module_go_add_record=0x7f110600;
    public static int recordedit_module_keep_playing=0x7f110601;
    public static int recordedit_module_loading_error=0x7f110602;
    public static int recordedit_module_please_select_video=0x7f110603;
    public static int recordedit_module_split_record=0x7f110604;
    public static int recordedit_module_split_video_frament=0x7f110605;
    public static int recordedit_module_video_edit_delete_confirm=0x7f110606;
    public static int recordedit_module_video_edit_split_fail_1=0x7f110607;
    public static int recordedit_module_video_edit_split_fail_2=0x7f110608;
    public static int recordedit_module_video_edit_split_fail_not_inner=0x7f110609;
    public static int recordedit_module_video_edit_split_fail_not_select_0=0x7f11060a;
    public static int recordedit_module_video_edit_split_fail_too_short=0x7f11060b;
    public static int recordedit_module_video_load_failed=0x7f11060c;
    public static int recordedit_module_video_play_time_format=0x7f11060d;
    public static int recordedit_module_warning_mobile_playing=0x7f11060e;
    private string() {}
  }
}
