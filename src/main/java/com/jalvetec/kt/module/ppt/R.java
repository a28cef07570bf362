package com.jalvetec.kt.module.ppt;

public final class R {
  private R() {}

  public static final class color {
    public static int colorDocDesColor = 2131099866;
    public static int colorDocTitleColor = 2131099867;
    public static int color_selector_white_gray = 2131099905;

    private color() {}
  }

  public static final class drawable {
    public static int bg_creation_from_select = 2131230861;
    public static int bg_file_search = 2131230888;
    public static int bg_white_10dp = 2131231123;
    public static int doc_ic_pdf = 2131231429;
    public static int doc_ic_ppt = 2131231430;
    public static int ic_file_blue_60dp = 2131231706;
    public static int ic_phone = 2131231824;
    public static int ic_phone_dir = 2131231825;
    public static int ic_ppt = 2131231835;
    public static int ic_ppt_dir = 2131231838;
    public static int ic_ppt_start_translate = 2131231840;
    public static int ic_ppt_translating = 2131231841;
    public static int ic_qq = 2131231858;
    public static int ic_qq_file_light = 2131231859;
    public static int ic_qq_file_normal = 2131231860;
    public static int ic_qq_wechat_dir = 2131231861;
    public static int ic_right_arrow = 2131231879;
    public static int ic_wechat_dir = 2131232088;
    public static int ic_wechat_file_light = 2131232089;
    public static int ic_wechat_file_normal = 2131232090;
    public static int icon_search_black = 2131232189;
    public static int kt_ppt_bg_color_theme_8dp = 2131232821;
    public static int kt_ppt_ic_pdf = 2131232822;
    public static int kt_ppt_ic_pdf_select_type = 2131232823;
    public static int kt_ppt_ic_ppt = 2131232824;
    public static int kt_ppt_ic_ppt_select_type = 2131232825;

    private drawable() {}
  }

  public static final class id_2 {
    public static int cb = 2131296664;
    public static int cbAllSelect = 2131296665;
    public static int clAllFile = 2131296752;
    public static int clToolBar = 2131296799;
    public static int clToolbar = 2131296800;
    public static int clTop = 2131296801;
    public static int clWechatQQFile = 2131296806;
    public static int container = 2131296930;
    public static int containerWechatQQ = 2131296932;
    public static int cvSelected = 2131297046;
    public static int deadLine = 2131297062;
    public static int etSearch = 2131297296;
    public static int ffSLayout = 2131297336;
    public static int ff_use_document = 2131297350;
    public static int gpXAnim = 2131297540;
    public static int gpXVideo = 2131297541;
    public static int iv = 2131297863;
    public static int ivBack = 2131297888;
    public static int ivClose = 2131297899;
    public static int ivPhone = 2131298000;
    public static int ivSearch = 2131298031;
    public static int ivSelected = 2131298035;
    public static int ivShare = 2131298039;
    public static int ivXAnim = 2131298093;
    public static int ivXVideo = 2131298094;
    public static int iv_document_icon = 2131298172;
    public static int iv_document_image = 2131298173;
    public static int pptSelectorRefreshLayout = 2131299006;
    public static int progressBar = 2131299065;
    public static int rcv = 2131299152;
    public static int rcvFileItem = 2131299156;
    public static int rcvFilePath = 2131299157;
    public static int rcvOftenUse = 2131299160;
    public static int rv_document_previews = 2131299299;
    public static int smartRefreshLayout = 2131299491;
    public static int stateLayout = 2131299571;
    public static int tv = 2131299767;
    public static int tvAccept = 2131299770;
    public static int tvAll = 2131299787;
    public static int tvAllFile = 2131299789;
    public static int tvCancelTranslate = 2131299816;
    public static int tvChatFile = 2131299825;
    public static int tvConfirm = 2131299838;
    public static int tvEmpty = 2131299897;
    public static int tvFrom = 2131299918;
    public static int tvGoEdit = 2131299929;
    public static int tvHideDialog = 2131299937;
    public static int tvName = 2131300002;
    public static int tvOftenUse = 2131300015;
    public static int tvPDF = 2131300022;
    public static int tvPPT = 2131300023;
    public static int tvPath = 2131300026;
    public static int tvPhone = 2131300029;
    public static int tvPosition = 2131300038;
    public static int tvQQ = 2131300056;
    public static int tvSelected = 2131300113;
    public static int tvSize = 2131300124;
    public static int tvTime = 2131300174;
    public static int tvTips = 2131300176;
    public static int tvTitle = 2131300182;
    public static int tvTransDes = 2131300191;
    public static int tvTranslate = 2131300192;
    public static int tvTurnOn = 2131300194;
    public static int tvUpload = 2131300202;
    public static int tvWechat = 2131300243;
    public static int tvXAnim = 2131300253;
    public static int tvXVideo = 2131300255;
    public static int tv_use_document = 2131300797;
    public static int vUseless = 2131300991;

    private id_2() {}
  }

  public static final class layout {
    public static int kt_ppt_activity_document_preview = 2131493787;
    public static int kt_ppt_activity_file_all = 2131493788;
    public static int kt_ppt_activity_file_other = 2131493789;
    public static int kt_ppt_activity_file_phone = 2131493790;
    public static int kt_ppt_activity_file_search = 2131493791;
    public static int kt_ppt_activity_local_doc = 2131493792;
    public static int kt_ppt_activity_ppt_translate_success = 2131493793;
    public static int kt_ppt_activity_ppt_translating = 2131493794;
    public static int kt_ppt_dialog_open_ppt_file = 2131493795;
    public static int kt_ppt_dialog_ppt_start_translate = 2131493796;
    public static int kt_ppt_fragment_dialog_doc_x_img_success = 2131493797;
    public static int kt_ppt_fragment_dialog_ppt_select = 2131493798;
    public static int kt_ppt_fragment_dialog_x_type_select = 2131493799;
    public static int kt_ppt_item_doc_x_img = 2131493800;
    public static int kt_ppt_item_document_previews = 2131493801;
    public static int kt_ppt_item_file_list = 2131493802;
    public static int kt_ppt_item_file_path = 2131493803;
    public static int kt_ppt_item_file_type = 2131493804;
    public static int kt_ppt_layout_file_from_select = 2131493805;

    private layout() {}
  }

  public static final class string {
    public static int accept = 2131820576;
    public static int cancel_translate = 2131820729;
    public static int chat_file = 2131820798;
    public static int course_module_load_argin = 2131820883;
    public static int course_module_no_more_data = 2131820884;
    public static int file_so_large_no_translate = 2131821079;
    public static int go_edit = 2131821127;
    public static int hide_dialog = 2131821147;
    public static int not_login_ppt_translate_error = 2131821898;
    public static int not_support_more_ppt_translate = 2131821900;
    public static int often_use = 2131821915;
    public static int on_key_translate = 2131821919;
    public static int permission_deny_query_ppt = 2131821960;
    public static int permission_deny_upload_ppt = 2131821964;
    public static int phone = 2131821972;
    public static int position = 2131822000;
    public static int ppt_file_no_read_permission = 2131822015;
    public static int ppt_file_path_error = 2131822016;
    public static int ppt_start_translate = 2131822017;
    public static int ppt_translate_notification_content = 2131822019;
    public static int ppt_translate_notification_title = 2131822020;
    public static int ppt_translating_des = 2131822022;
    public static int ppt_translating_wait_translated = 2131822023;
    public static int qq = 2131822041;
    public static int save_current_draft_and_open_new_draft = 2131822178;
    public static int search_location_file = 2131822207;
    public static int suggest_start_translate_in_wifi = 2131822334;
    public static int support_ppt_translate_video = 2131822335;
    public static int turn_on = 2131822436;
    public static int wechat = 2131822593;
    public static int wechat_qq_folder = 2131822595;

    private string() {}
  }

  public static final class style {
    public static int PPTAppTheme = 2131886424;
    public static int PPTMyActivityDialogStyle = 2131886425;
    public static int PPTTransparentActivity = 2131886426;

    private style() {}
  }
}
