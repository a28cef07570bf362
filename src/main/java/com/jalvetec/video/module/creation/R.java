package com.jalvetec.video.module.creation;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131099826;

    public static int purple_200 = 2131100260;

    public static int purple_500 = 2131100261;

    public static int purple_700 = 2131100262;

    public static int teal_200 = 2131100294;

    public static int teal_700 = 2131100295;

    public static int white = 2131100384;
  }

  public static final class drawable {
    private drawable() {}

    public static int video_creation_ic_place_creation = 2131233353;

    public static int video_creation_syn_cloud = 2131233354;

    public static int video_creation_video_cutout = 2131233355;

    public static int video_creation_video_voice_x_subtitle = 2131233356;
  }

  public static final class id_2 {
    private id_2() {}

    public static int clDelete = 2131296764;

    public static int clEdit = 2131296766;

    public static int clTop = 2131296801;

    public static int deleteBtn = 2131297072;

    public static int frameLayout = 2131297458;

    public static int hint_text = 2131297628;

    public static int ivBack = 2131297888;

    public static int ivShare = 2131298039;

    public static int ivSynCloud = 2131298061;

    public static int ivVideoEdit = 2131298082;

    public static int ivVoiceXSubtitle = 2131298090;

    public static int rcvCreation = 2131299155;

    public static int smartRefreshLayout = 2131299491;

    public static int stateLayout = 2131299571;

    public static int topContains = 2131299747;

    public static int tvCancel = 2131299814;

    public static int tvCopy = 2131299841;

    public static int tvDelete = 2131299867;

    public static int tvEditDraft = 2131299886;

    public static int tvFinish = 2131299909;

    public static int tvManager = 2131299975;

    public static int tvModifyTitle = 2131299989;

    public static int tvShare = 2131300119;

    public static int tvSynCloud = 2131300152;

    public static int tvTitle = 2131300182;

    public static int tvUpload = 2131300202;

    public static int tvVideoEdit = 2131300217;

    public static int tvVoiceXSubtitle = 2131300230;

    public static int vBackupDeadline = 2131300890;

    public static int vBottom = 2131300893;

    public static int vCopyDeadline = 2131300901;

    public static int vMediaPlayer = 2131300931;

    public static int vTop = 2131300986;
  }

  public static final class layout {
    private layout() {}

    public static int dialog_video_draft_operate = 2131493301;

    public static int fragment_video_draft = 2131493342;

    public static int kt_creation_fragment_video_works_list = 2131493578;

    public static int video_creation_activity_base_manager = 2131494139;

    public static int video_creation_activity_video_export_save = 2131494140;
  }

  public static final class string {
    private string() {}

    public static int mine_video_save_failed = 2131821677;

    public static int save_video_success = 2131822198;

    public static int video_creation_delete_after_not_reset_do_u_next = 2131822526;

    public static int video_creation_delete_export_record = 2131822527;

    public static int video_creation_login_and_find_more_info = 2131822528;

    public static int video_creation_no_creation = 2131822529;

    public static int video_creation_suggest_start_translate_in_wifi = 2131822530;

    public static int video_creation_video_save_in_gallery_other_operation_go_to_gallery = 2131822531;
  }

  public static final class style {
    private style() {}

    public static int Theme_Laihuakt = 2131886621;
  }
}
