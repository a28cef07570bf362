package com.jalvetec.kt.module.mine;

public final class R {
  private R() {}

  public static final class anim {
    public static int kt_mine_module_a3 = 2130772036;

    private anim() {
    }
  }

  public static final class color {
    public static int about_us_tv = 2131099804;

    public static int kt_mine_color_black_gray_selector = 2131100072;

    public static int kt_mine_color_selector_audio_name = 2131100073;

    public static int kt_mine_color_selector_cl_button = 2131100074;

    public static int kt_mine_color_tab_tv = 2131100075;

    public static int kt_mine_color_white_black_selector = 2131100076;

    public static int vip_expire_tv_color_0 = 2131100365;

    public static int vip_expire_tv_color_1 = 2131100366;

    public static int vip_expire_tv_color_2 = 2131100367;

    public static int vip_expire_tv_color_3 = 2131100368;

    public static int vip_expire_tv_color_4bca8b = 2131100369;

    public static int vip_expire_tv_color_6ca9ff = 2131100370;

    public static int vip_expire_tv_color_859cff = 2131100371;

    public static int vip_expire_tv_color_91bcfd = 2131100372;

    public static int vip_expire_tv_color_9f5fba = 2131100373;

    public static int vip_expire_tv_color_c9b5ff = 2131100374;

    public static int vip_expire_tv_color_ebbc87 = 2131100375;

    public static int vip_expire_tv_color_efb066 = 2131100376;

    public static int vip_expire_tv_color_ff8d3f = 2131100377;

    private color() {
    }
  }

  public static final class dimen {
    public static int kt_mine_complaint_margin_end = 2131165453;

    public static int kt_mine_complaint_margin_start = 2131165454;

    public static int kt_mine_edit_icon_h = 2131165455;

    public static int kt_mine_mine_info_padding_l_r = 2131165456;

    public static int kt_mine_mine_info_padding_l_r_2 = 2131165457;

    public static int title_bar_height = 2131165777;

    public static int vip_page_margin_left = 2131165812;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int bg_mine_setting_logout = 2131230935;

    public static int bg_white_10dp = 2131231123;

    public static int ic_wallet_help = 2131232086;

    public static int icon_default_ppt = 2131232119;

    public static int kt_account_head_camera = 2131232398;

    public static int kt_mine_bg_about_us_tv = 2131232714;

    public static int kt_mine_bg_act_notify = 2131232715;

    public static int kt_mine_bg_blue_6dp = 2131232716;

    public static int kt_mine_bg_cloud_material_selected = 2131232717;

    public static int kt_mine_bg_cloud_material_selected_mask = 2131232718;

    public static int kt_mine_bg_cloud_material_un_select = 2131232719;

    public static int kt_mine_bg_complaint_commit = 2131232720;

    public static int kt_mine_bg_complaint_dot = 2131232721;

    public static int kt_mine_bg_complaint_input = 2131232722;

    public static int kt_mine_bg_complaint_reason = 2131232723;

    public static int kt_mine_bg_light_gray_6dp = 2131232724;

    public static int kt_mine_bg_mine_time = 2131232725;

    public static int kt_mine_bg_mine_wallet = 2131232726;

    public static int kt_mine_bg_orange_left_top_8dp = 2131232727;

    public static int kt_mine_bg_template_msg = 2131232728;

    public static int kt_mine_btn_del_selector = 2131232729;

    public static int kt_mine_customer_close = 2131232730;

    public static int kt_mine_customer_qr = 2131232731;

    public static int kt_mine_drawable_bg_collection_template_button = 2131232732;

    public static int kt_mine_drawable_bg_draft_creative = 2131232733;

    public static int kt_mine_drawable_bg_empty_shop = 2131232734;

    public static int kt_mine_drawable_bg_feedback = 2131232735;

    public static int kt_mine_drawable_bg_more = 2131232736;

    public static int kt_mine_drawable_property_bg = 2131232737;

    public static int kt_mine_drawable_property_bg_bottom = 2131232738;

    public static int kt_mine_drawable_property_bg_expired_mask = 2131232739;

    public static int kt_mine_drawable_property_bg_model = 2131232740;

    public static int kt_mine_drawable_property_bg_pay = 2131232741;

    public static int kt_mine_drawable_property_bg_price = 2131232742;

    public static int kt_mine_drawable_property_bg_unlock = 2131232743;

    public static int kt_mine_exported_video = 2131232744;

    public static int kt_mine_exported_video_bg = 2131232745;

    public static int kt_mine_ic_audio_pause_black = 2131232746;

    public static int kt_mine_ic_audio_play_black = 2131232747;

    public static int kt_mine_ic_click_look = 2131232748;

    public static int kt_mine_ic_cloud_upload = 2131232754;

    public static int kt_mine_ic_msg_center_act_notify = 2131232757;

    public static int kt_mine_ic_msg_center_template_msg = 2131232758;

    public static int kt_mine_ic_msg_img_p = 2131232759;

    public static int kt_mine_ic_pinch_face_human = 2131232760;

    public static int kt_mine_icon_algor = 2131232761;

    public static int kt_mine_icon_assets = 2131232762;

    public static int kt_mine_icon_buy_history = 2131232763;

    public static int kt_mine_icon_cloud_material = 2131232764;

    public static int kt_mine_icon_coin = 2131232765;

    public static int kt_mine_icon_del = 2131232766;

    public static int kt_mine_icon_delete = 2131232767;

    public static int kt_mine_icon_delete_pressed = 2131232768;

    public static int kt_mine_icon_discount = 2131232769;

    public static int kt_mine_icon_feed_back = 2131232770;

    public static int kt_mine_icon_msg = 2131232771;

    public static int kt_mine_icon_next = 2131232772;

    public static int kt_mine_icon_online_service = 2131232773;

    public static int kt_mine_icon_photo = 2131232774;

    public static int kt_mine_icon_recharge_history = 2131232775;

    public static int kt_mine_icon_scan = 2131232776;

    public static int kt_mine_icon_template = 2131232777;

    public static int kt_mine_icon_tools = 2131232778;

    public static int kt_mine_icon_wallet = 2131232779;

    public static int kt_mine_item_card_bg = 2131232780;

    public static int kt_mine_item_time_bg = 2131232781;

    public static int kt_mine_iv_tick_normal = 2131232782;

    public static int kt_mine_list_bg = 2131232783;

    public static int kt_mine_message_number_bg = 2131232784;

    public static int kt_mine_more_next = 2131232785;

    public static int kt_mine_next = 2131232786;

    public static int kt_mine_operation = 2131232787;

    public static int kt_mine_selector_audio_play_pause_black = 2131232788;

    public static int kt_mine_selector_cloud_material = 2131232789;

    public static int kt_mine_selector_common_select = 2131232790;

    public static int kt_mine_shadow_wallet_1 = 2131232791;

    public static int kt_mine_shadow_wallet_2 = 2131232792;

    public static int kt_mine_status_all_round_4dp_bg = 2131232793;

    public static int kt_mine_title_message = 2131232794;

    public static int kt_mine_title_setting = 2131232795;

    public static int kt_mine_toolbar_bg = 2131232796;

    public static int kt_mine_user_id_copy_bg = 2131232797;

    public static int kt_mine_vip_bar_open_0 = 2131232798;

    public static int kt_mine_vip_bg_ai_style = 2131232799;

    public static int kt_mine_vip_card_bg_ai = 2131232800;

    public static int kt_mine_vip_card_bg_digital = 2131232801;

    public static int kt_mine_vip_card_bg_kt = 2131232802;

    public static int kt_mine_vip_card_bg_no_vip = 2131232803;

    private drawable() {
    }
  }

  public static final class id {
    public static int appBar = 2131296429;

    public static int appTopBar = 2131296430;

    public static int btnCommit = 2131296531;

    public static int btnMineMore = 2131296541;

    public static int clCard = 2131296757;

    public static int clMineAssets = 2131296777;

    public static int clMineMaterial = 2131296778;

    public static int clMineTemplate = 2131296779;

    public static int clMineWallet = 2131296780;

    public static int clToolBar = 2131296799;

    public static int clToolbar = 2131296800;

    public static int clTop = 2131296801;

    public static int clX = 2131296807;

    public static int cl_mine_wallet_buy_history = 2131296840;

    public static int cl_mine_wallet_recharge_history = 2131296841;

    public static int cl_top_bar = 2131296874;

    public static int cl_topbar = 2131296875;

    public static int complaintDot1 = 2131296907;

    public static int complaintDot11 = 2131296908;

    public static int complaintDot2 = 2131296909;

    public static int complaintDot3 = 2131296910;

    public static int complaintDot4 = 2131296911;

    public static int complaintDot5 = 2131296912;

    public static int complaintEt1 = 2131296913;

    public static int complaintEt11 = 2131296914;

    public static int complaintEt2 = 2131296915;

    public static int complaintEt3 = 2131296916;

    public static int complaintEt4 = 2131296917;

    public static int complaintEt5 = 2131296918;

    public static int complaintTv1 = 2131296919;

    public static int complaintTv11 = 2131296920;

    public static int complaintTv2 = 2131296921;

    public static int complaintTv3 = 2131296922;

    public static int complaintTv4 = 2131296923;

    public static int complaintTv5 = 2131296924;

    public static int customerBg = 2131297038;

    public static int customerClose = 2131297039;

    public static int customerQr = 2131297040;

    public static int cuteFace = 2131297042;

    public static int cv = 2131297043;

    public static int deadLine = 2131297062;

    public static int etName = 2131297288;

    public static int ff_container = 2131297341;

    public static int ff_mine_wallet_buy = 2131297345;

    public static int ff_mine_wallet_recharge = 2131297346;

    public static int flowTab = 2131297410;

    public static int fragment_container = 2131297430;

    public static int gEmpty = 2131297469;

    public static int gExpired = 2131297470;

    public static int g_none = 2131297475;

    public static int glBar = 2131297494;

    public static int gpGoLook = 2131297523;

    public static int gpNoneMsg = 2131297526;

    public static int img_pic_show_back = 2131297731;

    public static int img_pic_show_check = 2131297732;

    public static int img_pic_show_del = 2131297733;

    public static int indicator = 2131297747;

    public static int indicatorBar = 2131297748;

    public static int itemBanner = 2131297783;

    public static int itemFunc = 2131297790;

    public static int itemVipBar = 2131297808;

    public static int item_mine_course_content = 2131297847;

    public static int item_mine_course_cover = 2131297848;

    public static int item_mine_course_cover_layout = 2131297849;

    public static int item_mine_course_des = 2131297850;

    public static int item_mine_course_title = 2131297851;

    public static int iv = 2131297863;

    public static int ivAccountSecurity = 2131297864;

    public static int ivActNotify = 2131297865;

    public static int ivAudioPlay = 2131297886;

    public static int ivAvatar = 2131297887;

    public static int ivBack = 2131297888;

    public static int ivBg = 2131297889;

    public static int ivComplaintReport = 2131297907;

    public static int ivCover = 2131297913;

    public static int ivCustomerService = 2131297922;

    public static int ivDocIcon = 2131297930;

    public static int ivEmpty = 2131297940;

    public static int ivGifTag = 2131297952;

    public static int ivHelp = 2131297956;

    public static int ivLogo = 2131297971;

    public static int ivMasking = 2131297973;

    public static int ivMineExportedVideos = 2131297976;

    public static int ivMineOperation = 2131297977;

    public static int ivMineTitleSetting = 2131297978;

    public static int ivMineUserHead = 2131297979;

    public static int ivModel = 2131297980;

    public static int ivMsgCover = 2131297984;

    public static int ivMusic = 2131297985;

    public static int ivOpenVip = 2131297990;

    public static int ivPDF = 2131297992;

    public static int ivPPT = 2131297993;

    public static int ivPicture = 2131298001;

    public static int ivPinchFace = 2131298002;

    public static int ivPrivacySetKey = 2131298009;

    public static int ivRecord = 2131298012;

    public static int ivSelect = 2131298032;

    public static int ivSlogan = 2131298041;

    public static int ivTemplateMsg = 2131298064;

    public static int ivUpload = 2131298074;

    public static int ivVideo = 2131298081;

    public static int iv_buy = 2131298121;

    public static int iv_empty = 2131298182;

    public static int iv_mine_time_bg = 2131298251;

    public static int iv_mine_time_title = 2131298252;

    public static int iv_mine_time_value = 2131298253;

    public static int iv_mine_wallet_bg = 2131298254;

    public static int iv_none = 2131298265;

    public static int iv_recharge = 2131298303;

    public static int ll = 2131298523;

    public static int llEmptyLayout = 2131298531;

    public static int llExpireDate = 2131298532;

    public static int llPhoto = 2131298538;

    public static int llPrice = 2131298539;

    public static int llTitleLayout = 2131298543;

    public static int manager_preview_viewpager = 2131298655;

    public static int mineSettingDivider1 = 2131298706;

    public static int mineSettingIcArrowCache = 2131298707;

    public static int mineSettingIcArrowRequestHelp = 2131298708;

    public static int mineSettingIcArrowThreeInfo = 2131298709;

    public static int mineSettingIcArrowUpdate = 2131298710;

    public static int mineSettingIcPersonInfo = 2131298711;

    public static int mineSettingTvPersonInfo = 2131298712;

    public static int mineSettingTvThreeInfo = 2131298713;

    public static int mineVipCard = 2131298714;

    public static int pg = 2131298910;

    public static int rcv = 2131299152;

    public static int refresh = 2131299189;

    public static int rv = 2131299251;

    public static int rvBanner = 2131299253;

    public static int rvDraftList = 2131299254;

    public static int rvScrollContent = 2131299265;

    public static int scanQR = 2131299388;

    public static int scroll = 2131299390;

    public static int scroll_view = 2131299395;

    public static int settingMarginTop1 = 2131299464;

    public static int settingMarginTop2 = 2131299465;

    public static int shareBtmView = 2131299467;

    public static int smartRefreshLayout = 2131299491;

    public static int space1 = 2131299505;

    public static int space2 = 2131299506;

    public static int stateLayout = 2131299571;

    public static int statusbar = 2131299583;

    public static int tabLayout = 2131299618;

    public static int toolbarLayout = 2131299740;

    public static int topBarBg = 2131299746;

    public static int tv = 2131299767;

    public static int tvAboutUsKey = 2131299769;

    public static int tvAccountSecurityKey = 2131299773;

    public static int tvActNotify = 2131299774;

    public static int tvActNotifyNum = 2131299775;

    public static int tvActNotifyText = 2131299776;

    public static int tvAlgorithm = 2131299785;

    public static int tvAudioName = 2131299800;

    public static int tvAvatarKey = 2131299804;

    public static int tvBirthday = 2131299807;

    public static int tvBirthdayKey = 2131299808;

    public static int tvCache = 2131299812;

    public static int tvCacheKey = 2131299813;

    public static int tvCancel = 2131299814;

    public static int tvCheckUpdateKey = 2131299827;

    public static int tvComplaintReport = 2131299837;

    public static int tvCustom = 2131299861;

    public static int tvDate = 2131299863;

    public static int tvDevelop = 2131299873;

    public static int tvDiscount = 2131299878;

    public static int tvDuration = 2131299884;

    public static int tvEmail = 2131299894;

    public static int tvEmpty = 2131299897;

    public static int tvExpireDate = 2131299901;

    public static int tvFeedback = 2131299908;

    public static int tvFinish = 2131299909;

    public static int tvGender = 2131299922;

    public static int tvGenderKey = 2131299923;

    public static int tvGoLook = 2131299930;

    public static int tvLevelName = 2131299960;

    public static int tvMineUserID = 2131299981;

    public static int tvMineUserIDCopy = 2131299982;

    public static int tvMineUserName = 2131299983;

    public static int tvMsgContent = 2131299994;

    public static int tvMsgTitle = 2131299995;

    public static int tvMsgType = 2131299996;

    public static int tvMultiSelect = 2131299997;

    public static int tvName = 2131300002;

    public static int tvNameKey = 2131300003;

    public static int tvNoneMsg = 2131300012;

    public static int tvOnlineService = 2131300018;

    public static int tvPCDownload = 2131300021;

    public static int tvPay = 2131300027;

    public static int tvPrice = 2131300044;

    public static int tvPrivacyAgreement = 2131300048;

    public static int tvPrivacySetKey = 2131300049;

    public static int tvQQGroup = 2131300057;

    public static int tvRecordNum = 2131300072;

    public static int tvRequestHelp = 2131300082;

    public static int tvSave = 2131300095;

    public static int tvSelectedNum = 2131300114;

    public static int tvShop = 2131300121;

    public static int tvSignOut = 2131300122;

    public static int tvSingerName = 2131300123;

    public static int tvTab1 = 2131300156;

    public static int tvTab2 = 2131300157;

    public static int tvTab3 = 2131300158;

    public static int tvTab4 = 2131300159;

    public static int tvTab5 = 2131300160;

    public static int tvTab6 = 2131300161;

    public static int tvTemplateMsg = 2131300168;

    public static int tvTemplateMsgNum = 2131300169;

    public static int tvTemplateMsgText = 2131300170;

    public static int tvTime = 2131300174;

    public static int tvTips = 2131300176;

    public static int tvTitle = 2131300182;

    public static int tvTools = 2131300186;

    public static int tvTutorial = 2131300195;

    public static int tvUnlock = 2131300201;

    public static int tvUpload = 2131300202;

    public static int tvUserAgreement = 2131300206;

    public static int tvVersion = 2131300211;

    public static int tvVipDescription = 2131300224;

    public static int tvWebDraft = 2131300242;

    public static int tvWechat = 2131300243;

    public static int tvWork = 2131300250;

    public static int tvWorkKey = 2131300251;

    public static int tvXStatus = 2131300254;

    public static int tv_created = 2131300342;

    public static int tv_creating = 2131300343;

    public static int tv_creative = 2131300344;

    public static int tv_draft = 2131300373;

    public static int tv_empty = 2131300378;

    public static int tv_manger = 2131300487;

    public static int tv_mine_wallet_balance = 2131300498;

    public static int tv_mine_wallet_balance_title = 2131300499;

    public static int tv_more = 2131300501;

    public static int tv_none = 2131300528;

    public static int tv_price_icon = 2131300568;

    public static int vActNotify = 2131300885;

    public static int vBg = 2131300891;

    public static int vBottom = 2131300893;

    public static int vBottomLine = 2131300895;

    public static int vExpiredMask = 2131300915;

    public static int vLeftNoneMsg = 2131300927;

    public static int vLine = 2131300928;

    public static int vMasking = 2131300929;

    public static int vMineVipBg = 2131300933;

    public static int vPinchFaceBg = 2131300947;

    public static int vRightNoneMsg = 2131300953;

    public static int vSelectedMask = 2131300960;

    public static int vTabIndicator = 2131300978;

    public static int vTemplateMsg = 2131300979;

    public static int vTitleLayout = 2131300983;

    public static int vTlBg = 2131300984;

    public static int vTopLine = 2131300988;

    public static int viewpager = 2131301114;

    public static int vipCardGl = 2131301123;

    public static int vp = 2131301208;

    public static int vpMine = 2131301212;

    private id() {
    }
  }

  public static final class layout {
    public static int kt_mine_activity_about_us = 2131493741;

    public static int kt_mine_activity_cloud_material = 2131493742;

    public static int kt_mine_activity_complaint_report = 2131493743;

    public static int kt_mine_activity_course_layout = 2131493744;

    public static int kt_mine_activity_edit_nickname = 2131493745;

    public static int kt_mine_activity_local_audio = 2131493746;

    public static int kt_mine_activity_manager_preview = 2131493747;

    public static int kt_mine_activity_mine_property = 2131493748;

    public static int kt_mine_activity_mine_wallet = 2131493749;

    public static int kt_mine_activity_msg_category = 2131493751;

    public static int kt_mine_activity_msg_center = 2131493752;

    public static int kt_mine_activity_setting = 2131493753;

    public static int kt_mine_activity_template = 2131493754;

    public static int kt_mine_activity_user_info = 2131493755;

    public static int kt_mine_customer_fragment = 2131493756;

    public static int kt_mine_dialog_gender_selector = 2131493757;

    public static int kt_mine_dialog_upload_media_type = 2131493758;

    public static int kt_mine_draft_fragment_list = 2131493759;

    public static int kt_mine_fragment = 2131493760;

    public static int kt_mine_fragment_collection_template = 2131493761;

    public static int kt_mine_fragment_my_template = 2131493762;

    public static int kt_mine_include_collapsing_title = 2131493763;

    public static int kt_mine_include_scroll_content = 2131493764;

    public static int kt_mine_include_top_title = 2131493765;

    public static int kt_mine_item_banner = 2131493766;

    public static int kt_mine_item_cloud_doc = 2131493767;

    public static int kt_mine_item_cloud_music_record = 2131493768;

    public static int kt_mine_item_cloud_video_picture = 2131493769;

    public static int kt_mine_item_common_selector = 2131493770;

    public static int kt_mine_item_draft = 2131493771;

    public static int kt_mine_item_func = 2131493772;

    public static int kt_mine_item_local_audio_upload = 2131493773;

    public static int kt_mine_item_mine_course = 2131493774;

    public static int kt_mine_item_mine_template = 2131493775;

    public static int kt_mine_item_msg_list = 2131493776;

    public static int kt_mine_item_my_property_model = 2131493777;

    public static int kt_mine_item_picker_selector = 2131493778;

    public static int kt_mine_item_reason = 2131493779;

    public static int kt_mine_item_vip_bar = 2131493780;

    public static int kt_mine_item_vip_card = 2131493781;

    public static int kt_mine_list_item = 2131493782;

    public static int kt_mine_worklibrary_fragment = 2131493783;

    private layout() {
    }
  }

  public static final class string {
    public static int kt_mine_about_us = 2131821396;

    public static int kt_mine_about_us_version_info = 2131821397;

    public static int kt_mine_act_notify = 2131821398;

    public static int kt_mine_algorithm = 2131821399;

    public static int kt_mine_algorithm_desc = 2131821400;

    public static int kt_mine_all_select = 2131821401;

    public static int kt_mine_already_copy = 2131821402;

    public static int kt_mine_at_least_1 = 2131821403;

    public static int kt_mine_born_year_month = 2131821404;

    public static int kt_mine_cache_size = 2131821405;

    public static int kt_mine_check_detail = 2131821406;

    public static int kt_mine_check_update = 2131821407;

    public static int kt_mine_clear_cache = 2131821408;

    public static int kt_mine_click_look = 2131821409;

    public static int kt_mine_cloud_material = 2131821410;

    public static int kt_mine_copy_wechat_text = 2131821411;

    public static int kt_mine_course_end = 2131821412;

    public static int kt_mine_course_update = 2131821413;

    public static int kt_mine_current_version_xxx = 2131821414;

    public static int kt_mine_current_version_xxx_newest = 2131821415;

    public static int kt_mine_customer_service = 2131821416;

    public static int kt_mine_customer_title = 2131821417;

    public static int kt_mine_develop_opt = 2131821418;

    public static int kt_mine_draft = 2131821419;

    public static int kt_mine_edit_avatar = 2131821421;

    public static int kt_mine_edit_control_name_size = 2131821422;

    public static int kt_mine_edit_user_title = 2131821423;

    public static int kt_mine_enjoy_together_manager_tab_audio = 2131821424;

    public static int kt_mine_enjoy_together_manager_tab_music = 2131821425;

    public static int kt_mine_enjoy_together_manager_tab_video = 2131821426;

    public static int kt_mine_feed_back = 2131821427;

    public static int kt_mine_feedback = 2131821428;

    public static int kt_mine_immediately_open = 2131821429;

    public static int kt_mine_install_email = 2131821430;

    public static int kt_mine_install_qq = 2131821431;

    public static int kt_mine_local_record = 2131821432;

    public static int kt_mine_max_selected_four = 2131821433;

    public static int kt_mine_message_center = 2131821434;

    public static int kt_mine_mine_college = 2131821435;

    public static int kt_mine_mine_creation = 2131821436;

    public static int kt_mine_mine_draft_upload_succeed = 2131821438;

    public static int kt_mine_mine_invite_free_member = 2131821439;

    public static int kt_mine_mine_invite_member = 2131821440;

    public static int kt_mine_mine_service = 2131821441;

    public static int kt_mine_mine_template = 2131821442;

    public static int kt_mine_money = 2131821443;

    public static int kt_mine_msg_is_empty = 2131821444;

    public static int kt_mine_msg_tab_dynamic = 2131821445;

    public static int kt_mine_msg_tab_noti = 2131821446;

    public static int kt_mine_multi_select = 2131821447;

    public static int kt_mine_my_gender = 2131821448;

    public static int kt_mine_my_nickname = 2131821449;

    public static int kt_mine_nickname_max_11_word = 2131821450;

    public static int kt_mine_not_login = 2131821451;

    public static int kt_mine_office_net = 2131821452;

    public static int kt_mine_office_net_click = 2131821453;

    public static int kt_mine_official_email = 2131821454;

    public static int kt_mine_official_qq_group = 2131821455;

    public static int kt_mine_official_wechat = 2131821456;

    public static int kt_mine_person_info = 2131821457;

    public static int kt_mine_please_choose_browser = 2131821458;

    public static int kt_mine_privacy_agreement = 2131821459;

    public static int kt_mine_privacy_agreement_un = 2131821460;

    public static int kt_mine_quit_question = 2131821461;

    public static int kt_mine_request_help = 2131821462;

    public static int kt_mine_selected_cloud_material_format = 2131821463;

    public static int kt_mine_setting_is_new_version = 2131821464;

    public static int kt_mine_sign_out = 2131821465;

    public static int kt_mine_single_select = 2131821466;

    public static int kt_mine_slogan = 2131821467;

    public static int kt_mine_sys_msg = 2131821468;

    public static int kt_mine_template_message = 2131821469;

    public static int kt_mine_three_info = 2131821470;

    public static int kt_mine_toast_mk_file_fail = 2131821471;

    public static int kt_mine_use_tutorial = 2131821472;

    public static int kt_mine_user_agreement = 2131821473;

    public static int kt_mine_user_agreement_un = 2131821474;

    public static int kt_mine_video_use_for = 2131821475;

    public static int kt_mine_wallet_balance_recharge_title = 2131821476;

    public static int kt_mine_wallet_balance_title = 2131821477;

    public static int kt_mine_wallet_buy = 2131821478;

    public static int kt_mine_wallet_buy_history = 2131821479;

    public static int kt_mine_wallet_recharge_history = 2131821480;

    public static int kt_mine_work_type = 2131821481;

    public static int kt_mine_you_can_use_material_in_web = 2131821482;

    private string() {
    }
  }

  public static final class style {
    public static int KtMineCollectionTemplateButton = 2131886363;

    public static int KtMineFuncLayoutIconStyle = 2131886364;

    public static int KtMineFuncLayoutSpaceStyle = 2131886365;

    public static int KtMineFuncLayoutTextBottomStyle = 2131886366;

    public static int KtMineFuncLayoutTextStyle = 2131886367;

    public static int KtMineIconLayoutStyle = 2131886368;

    public static int KtMineIconStyle = 2131886369;

    public static int kt_mine_about_us_tv = 2131886986;

    public static int kt_mine_complaint_dot = 2131886987;

    public static int kt_mine_complaint_et = 2131886988;

    public static int kt_mine_complaint_tv = 2131886989;

    public static int kt_mine_setting_arrow = 2131886990;

    public static int kt_mine_setting_tv = 2131886991;

    public static int kt_mine_view_elevation = 2131886992;

    private style() {
    }
  }
}
