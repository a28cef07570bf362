package com.jalvetec.kt.module.meta.home;

@SuppressWarnings("all")
public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static int color1 = 0x7f04012a;

    public static int color2 = 0x7f04012b;

    public static int countInRow = 0x7f040174;
  }

  public static final class color {
    private color() {
    }

    public static int kt_meta_dc_btn_color = 0x7f0601a0;

    public static int kt_meta_dc_hash_color = 0x7f0601a1;

    public static int kt_meta_dc_info_color = 0x7f0601a2;

    public static int kt_meta_dc_no_color = 0x7f0601a3;

    public static int kt_meta_home_setting_bottom_bg = 0x7f0601a4;

    public static int kt_meta_home_setting_save_bg_1 = 0x7f0601a5;

    public static int kt_meta_home_setting_save_bg_2 = 0x7f0601a6;

    public static int kt_meta_home_setting_save_bg_3 = 0x7f0601a7;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int kt_meta_home_emoji_bg_height = 0x7f07010b;

    public static int kt_meta_home_emoji_container_height = 0x7f07010c;

    public static int meta_shop_top_ad_height = 0x7f070142;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_meta_loading = 0x7f0800d5;

    public static int ic_ai_tip_mark = 0x7f0802f7;

    public static int ic_human1 = 0x7f0803fa;

    public static int ic_human2 = 0x7f0803fb;

    public static int ic_human3 = 0x7f0803fc;

    public static int ic_human_next = 0x7f0803fd;

    public static int ic_talk_photo_ai_tip = 0x7f08051f;

    public static int ke_meta_home_drawable_model_manager_frame = 0x7f08068d;

    public static int kt_direction_dialog_add = 0x7f0806ec;

    public static int kt_direction_dialog_btn_bg = 0x7f0806ed;

    public static int kt_direction_dialog_close = 0x7f0806ee;

    public static int kt_direction_dialog_h = 0x7f0806ef;

    public static int kt_direction_dialog_h_normal = 0x7f0806f0;

    public static int kt_direction_dialog_h_selected = 0x7f0806f1;

    public static int kt_direction_dialog_hv_bg = 0x7f0806f2;

    public static int kt_direction_dialog_v = 0x7f0806f3;

    public static int kt_direction_dialog_v_normal = 0x7f0806f4;

    public static int kt_direction_dialog_v_selected = 0x7f0806f5;

    public static int kt_direction_dialog_window_bg = 0x7f0806f6;

    public static int kt_ic_meta_ok = 0x7f08076b;

    public static int kt_ic_meta_vip = 0x7f08076c;

    public static int kt_meat_home_emoji_text_shadow = 0x7f08076d;

    public static int kt_meta_cb = 0x7f08076e;

    public static int kt_meta_cb_checked = 0x7f08076f;

    public static int kt_meta_cb_un_checked = 0x7f080770;

    public static int kt_meta_dc_bottom_bg = 0x7f080771;

    public static int kt_meta_dc_btn_bg = 0x7f080772;

    public static int kt_meta_dc_card_bg = 0x7f080773;

    public static int kt_meta_dc_card_certification = 0x7f080774;

    public static int kt_meta_dc_card_icon = 0x7f080775;

    public static int kt_meta_dc_card_mark = 0x7f080776;

    public static int kt_meta_dc_ok_btn_bg = 0x7f080777;

    public static int kt_meta_dc_popup_window = 0x7f080778;

    public static int kt_meta_dc_role_selected_bg = 0x7f080779;

    public static int kt_meta_dc_user_info_bg = 0x7f08077a;

    public static int kt_meta_detail_tip_bg = 0x7f08077b;

    public static int kt_meta_details_btn_bg = 0x7f08077c;

    public static int kt_meta_details_btn_parent_bg = 0x7f08077d;

    public static int kt_meta_details_container_bg = 0x7f08077e;

    public static int kt_meta_details_price_expiry_date_bg = 0x7f08077f;

    public static int kt_meta_divide_line_bg = 0x7f080780;

    public static int kt_meta_drawable_model_manager_name = 0x7f080781;

    public static int kt_meta_home_bg_model_manager = 0x7f080782;

    public static int kt_meta_home_drawable_bg_more = 0x7f080783;

    public static int kt_meta_home_drawable_model_manger_profile_bg = 0x7f080784;

    public static int kt_meta_home_drawable_model_manger_profile_bg_expired = 0x7f080785;

    public static int kt_meta_home_drawable_model_select_frame = 0x7f080786;

    public static int kt_meta_home_drawable_model_select_red = 0x7f080787;

    public static int kt_meta_home_drawable_text_bg = 0x7f080788;

    public static int kt_meta_home_emoji_icon_add = 0x7f080789;

    public static int kt_meta_home_emoji_icon_bg = 0x7f08078a;

    public static int kt_meta_home_emoji_icon_close = 0x7f08078b;

    public static int kt_meta_home_emoji_icon_custom = 0x7f08078c;

    public static int kt_meta_home_emoji_icon_export = 0x7f08078d;

    public static int kt_meta_home_emoji_icon_new = 0x7f08078e;

    public static int kt_meta_home_emoji_icon_qq = 0x7f08078f;

    public static int kt_meta_home_emoji_icon_role = 0x7f080790;

    public static int kt_meta_home_emoji_icon_rotate = 0x7f080791;

    public static int kt_meta_home_emoji_icon_save = 0x7f080792;

    public static int kt_meta_home_emoji_icon_select_frame = 0x7f080793;

    public static int kt_meta_home_emoji_icon_select_red = 0x7f080794;

    public static int kt_meta_home_emoji_icon_template = 0x7f080795;

    public static int kt_meta_home_emoji_icon_text = 0x7f080796;

    public static int kt_meta_home_emoji_icon_wechat = 0x7f080797;

    public static int kt_meta_home_emoji_role_bg = 0x7f080798;

    public static int kt_meta_home_emoji_tab_background = 0x7f080799;

    public static int kt_meta_home_emoji_tab_emoji = 0x7f08079a;

    public static int kt_meta_home_emoji_tab_pic = 0x7f08079b;

    public static int kt_meta_home_emoji_text_bg = 0x7f08079c;

    public static int kt_meta_home_emoji_text_button = 0x7f08079d;

    public static int kt_meta_home_emoji_text_edit = 0x7f08079e;

    public static int kt_meta_home_icon_bruce = 0x7f08079f;

    public static int kt_meta_home_icon_cache = 0x7f0807a0;

    public static int kt_meta_home_icon_custom = 0x7f0807a1;

    public static int kt_meta_home_icon_delete = 0x7f0807a2;

    public static int kt_meta_home_icon_edit_model = 0x7f0807a3;

    public static int kt_meta_home_icon_model_failure = 0x7f0807a4;

    public static int kt_meta_home_icon_pyq = 0x7f0807a5;

    public static int kt_meta_home_icon_qq = 0x7f0807a6;

    public static int kt_meta_home_icon_using_model = 0x7f0807a7;

    public static int kt_meta_home_icon_wechat = 0x7f0807a8;

    public static int kt_meta_home_icon_zone = 0x7f0807a9;

    public static int kt_meta_home_layout_back = 0x7f0807aa;

    public static int kt_meta_home_new_female = 0x7f0807ab;

    public static int kt_meta_home_setting_bottom_bg = 0x7f0807ac;

    public static int kt_meta_home_setting_save_bg = 0x7f0807ad;

    public static int kt_meta_home_shape_bg_pic_icon = 0x7f0807ae;

    public static int kt_meta_home_shape_tinter_outer = 0x7f0807af;

    public static int kt_meta_home_share_bg = 0x7f0807b0;

    public static int kt_meta_home_share_bottom = 0x7f0807b1;

    public static int kt_meta_home_share_text_bg = 0x7f0807b2;

    public static int kt_meta_home_static_emoji_icom_empty_text = 0x7f0807b3;

    public static int kt_meta_home_static_emoji_icon_delete = 0x7f0807b4;

    public static int kt_meta_home_static_emoji_icon_empty = 0x7f0807b5;

    public static int kt_meta_home_static_emoji_icon_list_frame = 0x7f0807b6;

    public static int kt_meta_home_static_emoji_tab_bg = 0x7f0807b7;

    public static int kt_meta_home_static_emoji_tab_icon_bg = 0x7f0807b8;

    public static int kt_meta_home_static_emoji_text_frame = 0x7f0807b9;

    public static int kt_meta_jalvetec_currency = 0x7f0807bb;

    public static int kt_meta_man_ad_banner = 0x7f0807bc;

    public static int kt_meta_pirce_blue = 0x7f0807bd;

    public static int kt_meta_pirce_red = 0x7f0807be;

    public static int kt_meta_role_bg_1 = 0x7f0807bf;

    public static int kt_meta_role_bg_2 = 0x7f0807c0;

    public static int kt_meta_role_bg_3 = 0x7f0807c1;

    public static int kt_meta_role_bg_4 = 0x7f0807c2;

    public static int kt_meta_role_bg_5 = 0x7f0807c3;

    public static int kt_meta_share_dc_card = 0x7f0807c4;

    public static int kt_meta_shop_home_btn_ai_talk_card_bg = 0x7f0807c5;

    public static int kt_meta_shop_home_btn_pic_talk_card_bg = 0x7f0807c6;

    public static int kt_meta_shop_home_btn_report_card_bg = 0x7f0807c7;

    public static int kt_meta_shop_home_btn_report_card_bg_2 = 0x7f0807c8;

    public static int kt_meta_shop_template_play = 0x7f0807c9;
  }

  public static final class id {
    private id() {
    }

    public static int bt = 0x7f090108;

    public static int btnBottom = 0x7f09010e;

    public static int btnClose = 0x7f090112;

    public static int btnHorizontal = 0x7f090118;

    public static int btnImgTalk = 0x7f090119;

    public static int btnOK = 0x7f09011e;

    public static int btnReport = 0x7f090122;

    public static int btnVertical = 0x7f090127;

    public static int btn_ok = 0x7f090148;

    public static int cb = 0x7f090198;

    public static int cl = 0x7f0901ee;

    public static int clBottom = 0x7f0901f4;

    public static int clIDCard = 0x7f090206;

    public static int clRoot = 0x7f090217;

    public static int clTop = 0x7f090221;

    public static int cl_bg_tip = 0x7f09022b;

    public static int constraintLayout = 0x7f0902a0;

    public static int container = 0x7f0902a2;

    public static int end = 0x7f0903fe;

    public static int et = 0x7f090403;

    public static int etCreatorName = 0x7f090405;

    public static int etRoleName = 0x7f09040e;

    public static int fPriceState = 0x7f09042e;

    public static int gLoading = 0x7f0904bf;

    public static int g_card = 0x7f0904c1;

    public static int g_direction = 0x7f0904c2;

    public static int g_profile = 0x7f0904c4;

    public static int glBar = 0x7f0904d6;

    public static int glHashBottom = 0x7f0904d9;

    public static int glHashTop = 0x7f0904da;

    public static int glInfoBottomBottom = 0x7f0904db;

    public static int glInfoLeft = 0x7f0904dc;

    public static int glInfoRight = 0x7f0904dd;

    public static int glInfoTopBottom = 0x7f0904de;

    public static int glLogoBottom = 0x7f0904df;

    public static int glLogoRight = 0x7f0904e0;

    public static int glLogoTop = 0x7f0904e1;

    public static int glMid = 0x7f0904e2;

    public static int glNoBottom = 0x7f0904e3;

    public static int glNoLeft = 0x7f0904e4;

    public static int glNoRight = 0x7f0904e5;

    public static int glNoTop = 0x7f0904e6;

    public static int glRoleBottom = 0x7f0904e8;

    public static int glRoleTop = 0x7f0904e9;

    public static int gpStep1 = 0x7f0904fa;

    public static int gpStep2 = 0x7f0904fb;

    public static int gpStep3 = 0x7f0904fc;

    public static int groupBtn = 0x7f09050d;

    public static int groupBtnLayout = 0x7f09050e;

    public static int indicator = 0x7f0905d3;

    public static int itemBanner = 0x7f0905f7;

    public static int itemBannerRoot = 0x7f0905f8;

    public static int iv = 0x7f090647;

    public static int ivAdd = 0x7f09064a;

    public static int ivBack = 0x7f090660;

    public static int ivBg = 0x7f090661;

    public static int ivClose = 0x7f09066b;

    public static int ivColorBg = 0x7f090671;

    public static int ivCover = 0x7f090679;

    public static int ivCustom = 0x7f090681;

    public static int ivDelete = 0x7f090683;

    public static int ivEmpty = 0x7f090694;

    public static int ivExport = 0x7f090699;

    public static int ivFrame = 0x7f09069b;

    public static int ivH = 0x7f0906a2;

    public static int ivHead = 0x7f0906a3;

    public static int ivLoading = 0x7f0906af;

    public static int ivLogo = 0x7f0906b3;

    public static int ivProfile = 0x7f0906da;

    public static int ivRole = 0x7f0906e7;

    public static int ivRoleHalf = 0x7f0906e8;

    public static int ivSelect = 0x7f0906f0;

    public static int ivShare = 0x7f0906f7;

    public static int ivTabBg = 0x7f09070f;

    public static int ivUsing = 0x7f09071d;

    public static int ivV = 0x7f09071e;

    public static int ivVIPMark = 0x7f09071f;

    public static int iv_back = 0x7f09073b;

    public static int iv_bg = 0x7f090741;

    public static int iv_close = 0x7f090754;

    public static int iv_custom = 0x7f090770;

    public static int iv_inner = 0x7f0907a5;

    public static int iv_preview_play = 0x7f0907f6;

    public static int iv_profile = 0x7f0907f8;

    public static int iv_qq = 0x7f0907fa;

    public static int iv_role = 0x7f09080b;

    public static int iv_save = 0x7f09080d;

    public static int iv_template = 0x7f090834;

    public static int iv_text = 0x7f09083c;

    public static int iv_wechat = 0x7f090875;

    public static int laipicModelView = 0x7f090887;

    public static int layoutContainer = 0x7f09088b;

    public static int layoutContent = 0x7f09088c;

    public static int layoutScroll = 0x7f09088e;

    public static int layoutTextContainer = 0x7f090890;

    public static int layout_container = 0x7f09089a;

    public static int ll = 0x7f0908db;

    public static int llNeedPayCurrency = 0x7f0908e9;

    public static int load_more_layout = 0x7f090943;

    public static int parent_view = 0x7f090a43;

    public static int pvLoading = 0x7f090b17;

    public static int pv_loading = 0x7f090b1c;

    public static int refreshLayout = 0x7f090b76;

    public static int root = 0x7f090ba3;

    public static int rootContainer = 0x7f090ba4;

    public static int rv = 0x7f090bb3;

    public static int rvList = 0x7f090bbc;

    public static int rvRole = 0x7f090bc0;

    public static int rvTab = 0x7f090bca;

    public static int rv_card = 0x7f090bd8;

    public static int rv_character = 0x7f090bda;

    public static int rv_indicator = 0x7f090bec;

    public static int rv_tinter = 0x7f090c1d;

    public static int space = 0x7f090cb0;

    public static int start = 0x7f090ce9;

    public static int tv = 0x7f090db7;

    public static int tvAddress = 0x7f090dc6;

    public static int tvCheck = 0x7f090df2;

    public static int tvCreatorKey = 0x7f090e10;

    public static int tvCreatorValue = 0x7f090e11;

    public static int tvDate = 0x7f090e17;

    public static int tvDateKey = 0x7f090e18;

    public static int tvDateValue = 0x7f090e19;

    public static int tvDownload = 0x7f090e29;

    public static int tvEdit = 0x7f090e2d;

    public static int tvExpired = 0x7f090e3e;

    public static int tvExpiredTime = 0x7f090e3f;

    public static int tvGender = 0x7f090e52;

    public static int tvGoMetaRole = 0x7f090e5b;

    public static int tvH = 0x7f090e5d;

    public static int tvHashCode = 0x7f090e5e;

    public static int tvHashKey = 0x7f090e5f;

    public static int tvHashValue = 0x7f090e60;

    public static int tvInfo = 0x7f090e71;

    public static int tvInputTips = 0x7f090e72;

    public static int tvInputTips3 = 0x7f090e73;

    public static int tvLoading = 0x7f090e7e;

    public static int tvMetaCodeKey = 0x7f090e8a;

    public static int tvMetaCodeValue = 0x7f090e8b;

    public static int tvMoment = 0x7f090e96;

    public static int tvName = 0x7f090ea2;

    public static int tvNameKey = 0x7f090ea3;

    public static int tvNameValue = 0x7f090ea4;

    public static int tvNeedPayCurrencyNumber = 0x7f090ea5;

    public static int tvNext = 0x7f090ea8;

    public static int tvOk = 0x7f090eb0;

    public static int tvPlatformKey = 0x7f090ec0;

    public static int tvPlatformValue = 0x7f090ec1;

    public static int tvPriceExpiryDate = 0x7f090ecd;

    public static int tvPriceStateButtonText = 0x7f090ece;

    public static int tvQQ = 0x7f090ed8;

    public static int tvQQZone = 0x7f090edc;

    public static int tvRatioH = 0x7f090ede;

    public static int tvRatioV = 0x7f090edf;

    public static int tvRoleInfo = 0x7f090efd;

    public static int tvSave = 0x7f090eff;

    public static int tvStep4 = 0x7f090f2a;

    public static int tvTag = 0x7f090f42;

    public static int tvTagAndDetails = 0x7f090f43;

    public static int tvTips = 0x7f090f50;

    public static int tvTips3 = 0x7f090f52;

    public static int tvTips4 = 0x7f090f54;

    public static int tvTitle = 0x7f090f56;

    public static int tvUse = 0x7f090f6c;

    public static int tvUserNum = 0x7f090f70;

    public static int tvV = 0x7f090f71;

    public static int tvWeChat = 0x7f090f91;

    public static int tv_cache = 0x7f090fc5;

    public static int tv_cancel = 0x7f090fc7;

    public static int tv_card = 0x7f090fca;

    public static int tv_desc = 0x7f091004;

    public static int tv_hor = 0x7f091052;

    public static int tv_json = 0x7f09106d;

    public static int tv_next = 0x7f0910aa;

    public static int tv_ok = 0x7f0910b8;

    public static int tv_profile = 0x7f0910d9;

    public static int tv_pyq = 0x7f0910de;

    public static int tv_qq = 0x7f0910df;

    public static int tv_skip = 0x7f091148;

    public static int tv_success = 0x7f091158;

    public static int tv_title = 0x7f09119a;

    public static int tv_ver = 0x7f0911c4;

    public static int tv_wechat = 0x7f0911eb;

    public static int tv_zone = 0x7f0911ef;

    public static int v = 0x7f091212;

    public static int v2 = 0x7f091214;

    public static int vBg = 0x7f09121b;

    public static int vEtBg = 0x7f091232;

    public static int vFrame = 0x7f091236;

    public static int vSelected = 0x7f09125f;

    public static int vSoftKeyBoardRect = 0x7f091262;

    public static int vStatusBar = 0x7f091263;

    public static int vStyle = 0x7f091270;

    public static int vTabBgBottom = 0x7f091271;

    public static int vTitleBg = 0x7f091276;

    public static int v_base = 0x7f091284;

    public static int v_line = 0x7f091290;

    public static int v_loading = 0x7f091294;

    public static int videoPlayer = 0x7f0912aa;

    public static int view_meta_edit = 0x7f0912d5;

    public static int vp = 0x7f091358;

    public static int vpContainer = 0x7f09135a;
  }

  public static final class layout {
    private layout() {
    }

    public static int kt_meta_activity_dc_card = 0x7f0c0341;

    public static int kt_meta_activity_dc_chain_card = 0x7f0c0342;

    public static int kt_meta_activity_digital_certification = 0x7f0c0343;

    public static int kt_meta_activity_model_manager = 0x7f0c0344;

    public static int kt_meta_activity_shop_template_details = 0x7f0c0345;

    public static int kt_meta_dialog_dc_finish_tips = 0x7f0c0346;

    public static int kt_meta_dialog_dc_tips = 0x7f0c0347;

    public static int kt_meta_dialog_unity_tip = 0x7f0c0348;

    public static int kt_meta_home_activity_emoji = 0x7f0c0349;

    public static int kt_meta_home_activity_share = 0x7f0c034a;

    public static int kt_meta_home_activity_static_emoji = 0x7f0c034b;

    public static int kt_meta_home_activity_template = 0x7f0c034c;

    public static int kt_meta_home_dialog_character = 0x7f0c034d;

    public static int kt_meta_home_dialog_static_emoji_text = 0x7f0c034e;

    public static int kt_meta_home_fragment_emoji_func = 0x7f0c034f;

    public static int kt_meta_home_fragment_emoji_role = 0x7f0c0350;

    public static int kt_meta_home_fragment_emoji_template = 0x7f0c0351;

    public static int kt_meta_home_fragment_emoji_text = 0x7f0c0352;

    public static int kt_meta_home_fragment_static_emoji_list = 0x7f0c0353;

    public static int kt_meta_home_fragment_static_emoji_share = 0x7f0c0354;

    public static int kt_meta_home_fragment_template = 0x7f0c0355;

    public static int kt_meta_home_item_emoji_role = 0x7f0c0356;

    public static int kt_meta_home_item_emoji_template = 0x7f0c0357;

    public static int kt_meta_home_item_emoji_text = 0x7f0c0358;

    public static int kt_meta_home_item_model_manager_add = 0x7f0c0359;

    public static int kt_meta_home_item_model_manager_model = 0x7f0c035a;

    public static int kt_meta_home_item_share_card = 0x7f0c035b;

    public static int kt_meta_home_item_share_indicator = 0x7f0c035c;

    public static int kt_meta_home_item_static_emoji_list = 0x7f0c035d;

    public static int kt_meta_home_item_static_emoji_tab = 0x7f0c035e;

    public static int kt_meta_home_item_static_emoji_text = 0x7f0c035f;

    public static int kt_meta_home_item_template1 = 0x7f0c0360;

    public static int kt_meta_home_item_tinter = 0x7f0c0361;

    public static int kt_meta_item_dc_pdf_img = 0x7f0c0362;

    public static int kt_meta_item_role = 0x7f0c0363;

    public static int kt_meta_l_r_tab_fragment = 0x7f0c0364;

    public static int kt_meta_man_fragment = 0x7f0c0365;

    public static int kt_meta_module_debug_activity = 0x7f0c0366;

    public static int kt_meta_receive_id_card_popup_window = 0x7f0c0367;

    public static int kt_meta_share_dialog = 0x7f0c0368;

    public static int kt_meta_shop_details_activity = 0x7f0c0369;

    public static int kt_meta_shop_grop_btn_layout = 0x7f0c036a;

    public static int kt_meta_shop_home_fragment = 0x7f0c036b;

    public static int kt_meta_tab_fragment_item = 0x7f0c036c;

    public static int kt_template_direction = 0x7f0c03b7;
  }

  public static final class string {
    private string() {
    }

    public static int kt_meat_dc_card_certification = 0x7f110341;

    public static int kt_meta_check_chain_certification_info = 0x7f110342;

    public static int kt_meta_dc_card = 0x7f110343;

    public static int kt_meta_home_card = 0x7f110344;

    public static int kt_meta_home_design = 0x7f110345;

    public static int kt_meta_home_emoji = 0x7f110346;

    public static int kt_meta_home_emoji_recreate_content = 0x7f110347;

    public static int kt_meta_home_emoji_recreate_ok = 0x7f110348;

    public static int kt_meta_home_emoji_recreate_title = 0x7f110349;

    public static int kt_meta_home_kt = 0x7f11034a;

    public static int kt_meta_home_string_model_delete_content = 0x7f11034b;

    public static int kt_meta_home_string_model_delete_title = 0x7f11034c;

    public static int kt_meta_home_string_pic_using_tip_content = 0x7f11034d;

    public static int kt_meta_home_string_pic_using_tip_title = 0x7f11034e;

    public static int kt_meta_home_string_tip_cancel = 0x7f11034f;

    public static int kt_meta_home_string_tip_conform = 0x7f110350;

    public static int kt_meta_home_string_tip_ok = 0x7f110351;

    public static int kt_meta_play_failed_about_network = 0x7f110352;

    public static int kt_meta_please_select_meta_human = 0x7f110353;
  }

  public static final class style {
    private style() {
    }

    public static int KtMetaCardShareDvTextStyle = 0x7f12010e;

    public static int KtMetaHomeEmojiFuncIconStyle = 0x7f12010f;

    public static int KtMetaHomeEmojiFuncTextStyle = 0x7f120110;

    public static int KtMetaHomeMetaLayoutIcon2Style = 0x7f120111;

    public static int KtMetaHomeMetaLayoutIconStyle = 0x7f120112;

    public static int KtMetaHomeRvStyle = 0x7f120113;

    public static int KtMetaHomeShareDvTextStyle = 0x7f120114;

    public static int KtMetaHomeShareTextStyle = 0x7f120115;

    public static int KtMetaHomeTemplateTextStyle = 0x7f120116;

    public static int KtMetaHomeTitleMoreStyle = 0x7f120117;

    public static int KtMetaHomeTitleStyle = 0x7f120118;

    public static int KtMetaPicIconStyle = 0x7f120119;

    public static int KtMetaPicTextStyle = 0x7f12011a;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int ChessboardView_color1 = 0;

    public static int ChessboardView_color2 = 1;

    public static int ChessboardView_countInRow = 2;

    public static int[] ChessboardView = {
        0x7f04012a, 0x7f04012b, 0x7f040174
    };
  }

  public static final class xml {
    private xml() {
    }

    public static int kt_meta_shop_home_fragment_xml_constraintlayout_scene = 0x7f140006;
  }
}
