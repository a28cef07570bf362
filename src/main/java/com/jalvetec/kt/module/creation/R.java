package com.jalvetec.kt.module.creation;

public final class R {
  private R() {}

  public static final class color {
    public static int kt_creation_color_text_black = 2131100060;

    public static int kt_creation_default_div_line = 2131100061;

    private color() {}
  }

  public static final class drawable {
    public static int ic_tp_export_status_fail = 2131232054;

    public static int kt_creation_bg_gray_5dp = 2131232472;

    public static int kt_creation_draft_search = 2131232473;

    public static int kt_creation_ic_draft_change_title = 2131232474;

    public static int kt_creation_ic_draft_copy = 2131232475;

    public static int kt_creation_ic_draft_delete = 2131232476;

    public static int kt_creation_ic_draft_edit = 2131232477;

    public static int kt_creation_ic_draft_no_data = 2131232478;

    public static int kt_creation_ic_draft_upload = 2131232479;

    public static int kt_creation_ic_draft_upload_2 = 2131232480;

    public static int kt_creation_ic_draft_web_no_data = 2131232481;

    public static int kt_creation_ic_search_black = 2131232482;

    public static int kt_creation_ic_search_clear = 2131232483;

    private drawable() {}
  }

  public static final class ViewIds {
    public static int clDelete = 2131296764;

    public static int clHistory = 2131296773;

    public static int clToolbar = 2131296800;

    public static int clTop = 2131296801;

    public static int container = 2131296930;

    public static int et = 2131297283;

    public static int flowMoreOperation = 2131297408;

    public static int frameLayout = 2131297458;

    public static int ih_content_tv = 2131297678;

    public static int ivAvatar = 2131297887;

    public static int ivBack = 2131297888;

    public static int ivCleanHistory = 2131297896;

    public static int ivCleanSearch = 2131297897;

    public static int ivCopy = 2131297910;

    public static int ivCopyLink = 2131297911;

    public static int ivCover = 2131297913;

    public static int ivDelete = 2131297923;

    public static int ivDeleteVideo = 2131297927;

    public static int ivDownloadWorks = 2131297934;

    public static int ivEditDraft = 2131297937;

    public static int ivModifyCover = 2131297981;

    public static int ivModifyTitle = 2131297982;

    public static int ivSearch = 2131298031;

    public static int ivSynCloud = 2131298061;

    public static int ivUpload = 2131298074;

    public static int ivVideo = 2131298081;

    public static int llTable = 2131298541;

    public static int llTeamAvatar = 2131298542;

    public static int rcv = 2131299152;

    public static int rcvCreation = 2131299155;

    public static int rcvTeamAvatar = 2131299161;

    public static int rcvTeamDraft = 2131299162;

    public static int rvHistory = 2131299258;

    public static int slAvatar = 2131299485;

    public static int smartRefreshLayout = 2131299491;

    public static int stateLayout = 2131299571;

    public static int tvCancel = 2131299814;

    public static int tvClean = 2131299828;

    public static int tvCleanResource = 2131299829;

    public static int tvCopy = 2131299841;

    public static int tvCopyLink = 2131299842;

    public static int tvDelete = 2131299867;

    public static int tvDeleteVideo = 2131299868;

    public static int tvDownloadWorks = 2131299882;

    public static int tvEdit = 2131299885;

    public static int tvEditDraft = 2131299886;

    public static int tvEdit_dev = 2131299892;

    public static int tvFrom = 2131299918;

    public static int tvGif = 2131299926;

    public static int tvHistory = 2131299938;

    public static int tvLookTeam = 2131299973;

    public static int tvManager = 2131299975;

    public static int tvModifyCover = 2131299986;

    public static int tvModifyTitle = 2131299989;

    public static int tvName = 2131300002;

    public static int tvResourceSize = 2131300087;

    public static int tvSynCloud = 2131300152;

    public static int tvTab1 = 2131300156;

    public static int tvTab2 = 2131300157;

    public static int tvTab3 = 2131300158;

    public static int tvTab4 = 2131300159;

    public static int tvTab5 = 2131300160;

    public static int tvTeamUserNum = 2131300166;

    public static int tvTime = 2131300174;

    public static int tvTitle = 2131300182;

    public static int tvType = 2131300198;

    public static int tvUpload = 2131300202;

    public static int tvVideoTime = 2131300220;

    public static int vMoreOperationBg = 2131300934;

    public static int vp = 2131301208;

    private ViewIds() {}
  }

  public static final class layout {
    public static int kt_creation_activity_draft_list = 2131493564;

    public static int kt_creation_activity_draft_resource_manager = 2131493565;

    public static int kt_creation_activity_search_draft = 2131493566;

    public static int kt_creation_activity_team_draft = 2131493567;

    public static int kt_creation_activity_team_resource = 2131493568;

    public static int kt_creation_activity_team_work_user = 2131493569;

    public static int kt_creation_activity_works_list = 2131493570;

    public static int kt_creation_activity_works_operation = 2131493571;

    public static int kt_creation_base_tab_list_fragment = 2131493572;

    public static int kt_creation_dialog_draft_operate = 2131493573;

    public static int kt_creation_dialog_team_operate = 2131493574;

    public static int kt_creation_fragment_creation_list = 2131493575;

    public static int kt_creation_fragment_draft = 2131493576;

    public static int kt_creation_fragment_team_draft_list = 2131493577;

    public static int kt_creation_item_draft_resource = 2131493579;

    public static int kt_creation_item_search_history = 2131493580;

    public static int kt_creation_item_team_avatar = 2131493581;

    public static int kt_creation_item_team_draft_list = 2131493582;

    public static int kt_creation_item_team_resource = 2131493583;

    public static int kt_creation_item_team_user_info = 2131493584;

    private layout() {}
  }

  public static final class string {
    public static int kt_creation_backup_to_cloud = 2131821302;

    public static int kt_creation_click_know_web_draft = 2131821303;

    public static int kt_creation_come_from_app = 2131821304;

    public static int kt_creation_come_from_web = 2131821305;

    public static int kt_creation_cooperate_with_me_web_draft_visible_in_where = 2131821306;

    public static int kt_creation_del_draft = 2131821307;

    public static int kt_creation_del_title = 2131821308;

    public static int kt_creation_delete = 2131821309;

    public static int kt_creation_delete_after_not_reset_do_u_next = 2131821310;

    public static int kt_creation_delete_draft_resource = 2131821311;

    public static int kt_creation_delete_export_record = 2131821312;

    public static int kt_creation_delete_success = 2131821313;

    public static int kt_creation_do_u_want_delete_these_drafts = 2131821314;

    public static int kt_creation_draft_resource_manager = 2131821315;

    public static int kt_creation_edit_draft = 2131821316;

    public static int kt_creation_login_and_find_more_info = 2131821317;

    public static int kt_creation_look_team_work = 2131821318;

    public static int kt_creation_manager = 2131821319;

    public static int kt_creation_modify_title = 2131821320;

    public static int kt_creation_no_creation = 2131821321;

    public static int kt_creation_no_data = 2131821322;

    public static int kt_creation_no_data_go_creative = 2131821323;

    public static int kt_creation_not_choice_video = 2131821324;

    public static int kt_creation_open_fail_try = 2131821325;

    public static int kt_creation_team_draft = 2131821326;

    public static int kt_creation_team_draft_from_unknow = 2131821327;

    public static int kt_creation_team_resource = 2131821328;

    public static int kt_creation_upload_success = 2131821329;

    public static int kt_creation_uploading_draft = 2131821330;

    public static int kt_creation_video_save_in_gallery_other_operation_go_to_gallery = 2131821331;

    public static int kt_creation_when_update_time = 2131821332;

    private string() {}
  }

  public static final class style {
    public static int kt_creation = 2131886979;

    private style() {}
  }
}
