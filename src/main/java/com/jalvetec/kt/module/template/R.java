package com.jalvetec.kt.module.template;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int kt_template_color_creative_theme_deep_gray_selector = 0x7f0601ad;

    public static int kt_template_color_creative_theme_gray_selector = 0x7f0601ae;

    public static int kt_template_color_white_gray_selector = 0x7f0601af;
  }

  public static final class dimen {
    private dimen() {}

    public static int template_recommend_home_left_margin = 0x7f070241;

    public static int template_recommend_home_right_margin = 0x7f070242;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_light_orange_2dp = 0x7f0800cc;

    public static int icon_template_vip_free = 0x7f0805cd;

    public static int kt_template_6dp_radius_1dp_broad_f3f3f3 = 0x7f08083a;

    public static int kt_template_bg_blue_top_left_4dp_bottom_right_4dp = 0x7f08083b;

    public static int kt_template_bg_creative_theme_left_100dp = 0x7f08083c;

    public static int kt_template_bg_creative_theme_right_100dp = 0x7f08083d;

    public static int kt_template_bg_gray_left_100dp = 0x7f08083e;

    public static int kt_template_bg_gray_right_100dp = 0x7f08083f;

    public static int kt_template_bg_hobby_bg = 0x7f080840;

    public static int kt_template_bg_item_iv_load_bg = 0x7f080841;

    public static int kt_template_bg_review = 0x7f080842;

    public static int kt_template_bg_yellow_top_left_4dp_bottom_right_4dp = 0x7f080843;

    public static int kt_template_bottom_radius_16dp_ffffff = 0x7f080844;

    public static int kt_template_card_coin = 0x7f080846;

    public static int kt_template_center_search = 0x7f080847;

    public static int kt_template_hobby_edit_icon = 0x7f080848;

    public static int kt_template_hobby_tip_bg = 0x7f080849;

    public static int kt_template_hobby_tip_ufo = 0x7f08084a;

    public static int kt_template_ic_expand_bottom = 0x7f08084b;

    public static int kt_template_ic_search = 0x7f08084c;

    public static int kt_template_ic_search_black = 0x7f08084d;

    public static int kt_template_ic_search_cancel = 0x7f08084e;

    public static int kt_template_ic_search_clear = 0x7f08084f;

    public static int kt_template_ic_select_card = 0x7f080850;

    public static int kt_template_ic_shadow_expand_bg = 0x7f080851;

    public static int kt_template_ic_vip_free_tips = 0x7f080852;

    public static int kt_template_ic_wait_review = 0x7f080853;

    public static int kt_template_indicator_layer_black = 0x7f080854;

    public static int kt_template_meta_use_text_bg = 0x7f080855;

    public static int kt_template_no_more_icon = 0x7f080856;

    public static int kt_template_radius_15dp_ffffff = 0x7f080857;

    public static int kt_template_search_recommend_itemdecoration = 0x7f080858;

    public static int kt_template_selector_template_horizontal = 0x7f080859;

    public static int kt_template_selector_template_vertical = 0x7f08085a;

    public static int kt_template_special_arrow = 0x7f08085b;

    public static int kt_template_special_bg_1 = 0x7f08085c;

    public static int kt_template_special_bg_2 = 0x7f08085d;

    public static int kt_template_special_default_bg = 0x7f08085e;

    public static int kt_template_special_no_more_bg = 0x7f08085f;

    public static int kt_template_special_split = 0x7f080860;

    public static int kt_template_special_vip_status_bg_1 = 0x7f080861;

    public static int kt_template_special_vip_status_bg_2 = 0x7f080862;

    public static int kt_template_special_vip_status_bg_3 = 0x7f080863;

    public static int kt_template_vip_all_free = 0x7f080864;

    public static int recommend_home_back = 0x7f080975;

    public static int recommend_home_icon_search = 0x7f080976;
  }

  public static final class id_2 {
    private id_2() {}

    public static int appBar = 0x7f0900ad;

    public static int card = 0x7f09018d;

    public static int clAllTemplateCategory = 0x7f0901f1;

    public static int clPay = 0x7f090211;

    public static int clTitleLayout = 0x7f09021e;

    public static int clToolbar = 0x7f090220;

    public static int clTop = 0x7f090221;

    public static int container = 0x7f0902a2;

    public static int content_container = 0x7f0902a9;

    public static int deadLine = 0x7f090326;

    public static int description = 0x7f090335;

    public static int flContainer = 0x7f090457;

    public static int frameLayout = 0x7f0904b2;

    public static int go_bg = 0x7f0904ed;

    public static int go_center_icon = 0x7f0904ee;

    public static int go_center_tv = 0x7f0904ef;

    public static int gpReview = 0x7f0904f8;

    public static int hobby_tip = 0x7f09055d;

    public static int hobby_tip_icon = 0x7f09055e;

    public static int ih_content_tv = 0x7f09058e;

    public static int image = 0x7f090593;

    public static int ir_title_tv = 0x7f0905e0;

    public static int item_recommend_h_tv = 0x7f09063d;

    public static int item_recommend_v_tv = 0x7f09063e;

    public static int item_special_template_coin = 0x7f09063f;

    public static int item_special_template_iv = 0x7f090640;

    public static int item_special_template_vip_bg = 0x7f090641;

    public static int item_special_template_vip_tv = 0x7f090642;

    public static int iv = 0x7f090647;

    public static int ivBack = 0x7f090660;

    public static int ivCover = 0x7f090679;

    public static int ivExpand = 0x7f090697;

    public static int ivExpandImg = 0x7f090698;

    public static int ivHobbyEdit = 0x7f0906a5;

    public static int ivHot = 0x7f0906a6;

    public static int ivPayType = 0x7f0906cf;

    public static int ivPrice = 0x7f0906d8;

    public static int ivReview = 0x7f0906e6;

    public static int ivSearch = 0x7f0906ef;

    public static int ivTips = 0x7f090714;

    public static int ivTutorialRecommendItemBg = 0x7f090718;

    public static int ivVipAllFree = 0x7f090725;

    public static int iv_college_item_img = 0x7f09075c;

    public static int iv_hot = 0x7f09079c;

    public static int kt_template_id_style_data = 0x7f090880;

    public static int layoutSelection = 0x7f09088f;

    public static int llHotLayout = 0x7f0908e6;

    public static int llTvTutorialRecommendSubtitle = 0x7f0908f2;

    public static int rcl = 0x7f090b4f;

    public static int rcv = 0x7f090b50;

    public static int rcvAllTemplateCategory = 0x7f090b51;

    public static int refreshLayout = 0x7f090b76;

    public static int rvBanner = 0x7f090bb5;

    public static int rvList = 0x7f090bbc;

    public static int rvRecommendList = 0x7f090bbf;

    public static int rv_tutorial_classify = 0x7f090c1e;

    public static int sc_del_img = 0x7f090c34;

    public static int sc_history_rv = 0x7f090c35;

    public static int sc_history_tv = 0x7f090c36;

    public static int sc_recommend_rv = 0x7f090c37;

    public static int sc_recommend_tv = 0x7f090c38;

    public static int search_bar_et = 0x7f090c48;

    public static int search_bar_img = 0x7f090c49;

    public static int search_content = 0x7f090c4c;

    public static int select_bg = 0x7f090c74;

    public static int select_iv = 0x7f090c78;

    public static int select_list = 0x7f090c79;

    public static int select_tv = 0x7f090c7a;

    public static int smartRefreshLayout = 0x7f090ca3;

    public static int spaceL = 0x7f090cb3;

    public static int spaceR = 0x7f090cb4;

    public static int special_back = 0x7f090cb9;

    public static int special_bg = 0x7f090cba;

    public static int special_design_iv = 0x7f090cc1;

    public static int special_guide_line_1 = 0x7f090cc3;

    public static int special_search = 0x7f090cc7;

    public static int special_template_arrow_1 = 0x7f090cc8;

    public static int special_template_arrow_2 = 0x7f090cc9;

    public static int special_template_line_1 = 0x7f090cca;

    public static int special_template_orientation = 0x7f090ccb;

    public static int special_template_pay_type = 0x7f090ccc;

    public static int special_template_select = 0x7f090ccd;

    public static int special_template_select_card_1 = 0x7f090cce;

    public static int special_template_select_card_2 = 0x7f090ccf;

    public static int special_template_vp = 0x7f090cd0;

    public static int special_title = 0x7f090cd1;

    public static int special_type_rcl = 0x7f090cd2;

    public static int stateLayout = 0x7f090cf3;

    public static int tabLayout = 0x7f090d22;

    public static int tabTutorialTabCategory = 0x7f090d25;

    public static int templateStateLayout = 0x7f090d54;

    public static int title = 0x7f090d89;

    public static int tv = 0x7f090db7;

    public static int tvAll = 0x7f090dcb;

    public static int tvAllTemplate = 0x7f090dce;

    public static int tvCancel = 0x7f090de6;

    public static int tvFree = 0x7f090e4c;

    public static int tvHobbyEdit = 0x7f090e63;

    public static int tvHobbyTips = 0x7f090e64;

    public static int tvHorizontal = 0x7f090e65;

    public static int tvHotNum = 0x7f090e67;

    public static int tvName = 0x7f090ea2;

    public static int tvPrice = 0x7f090ecc;

    public static int tvRecommendListMore = 0x7f090ee3;

    public static int tvRecommendListTitle = 0x7f090ee4;

    public static int tvReview = 0x7f090ef9;

    public static int tvTitle = 0x7f090f56;

    public static int tvTutorialRecommendSubtitle = 0x7f090f64;

    public static int tvTutorialRecommendTitle = 0x7f090f65;

    public static int tvVertical = 0x7f090f74;

    public static int tvVip = 0x7f090f7e;

    public static int tv_hot_num = 0x7f091055;

    public static int tv_no_more = 0x7f0910af;

    public static int vBg = 0x7f09121b;

    public static int vDeliver = 0x7f09122a;

    public static int vEditBox = 0x7f09122f;

    public static int vReview = 0x7f091258;

    public static int v_base = 0x7f091284;

    public static int vhot_bg = 0x7f0912a4;

    public static int vp = 0x7f091358;

    public static int vpTutorialTabViewpager = 0x7f09135d;
  }

  public static final class layout {
    private layout() {}

    public static int kt_anim_item_tutorial_recommend = 0x7f0c02b8;

    public static int kt_anim_tutorial = 0x7f0c02b9;

    public static int kt_template_activity_search = 0x7f0c03af;

    public static int kt_template_activity_simple_template_list = 0x7f0c03b1;

    public static int kt_template_activity_special_page = 0x7f0c03b2;

    public static int kt_template_activity_special_template = 0x7f0c03b3;

    public static int kt_template_activity_template_center = 0x7f0c03b4;

    public static int kt_template_activity_use_meta_role = 0x7f0c03b5;

    public static int kt_template_center_item_user_preference = 0x7f0c03b6;

    public static int kt_template_fragment_tutorial_video_classifytab = 0x7f0c03b8;

    public static int kt_template_fragment_tutorial_video_page = 0x7f0c03b9;

    public static int kt_template_item_meta_template = 0x7f0c03bb;

    public static int kt_template_item_recommend_design = 0x7f0c03bc;

    public static int kt_template_item_recommend_h = 0x7f0c03bd;

    public static int kt_template_item_recommend_v = 0x7f0c03be;

    public static int kt_template_item_search_history = 0x7f0c03bf;

    public static int kt_template_item_search_recommend = 0x7f0c03c2;

    public static int kt_template_item_select_card = 0x7f0c03c3;

    public static int kt_template_item_special_no_more = 0x7f0c03c4;

    public static int kt_template_item_special_type = 0x7f0c03c5;

    public static int kt_template_item_template_1_level = 0x7f0c03c6;

    public static int kt_template_item_template_all_category = 0x7f0c03c7;

    public static int kt_template_item_template_category_text = 0x7f0c03c8;

    public static int kt_template_item_template_new = 0x7f0c03c9;

    public static int kt_template_item_tutorialclassify_list = 0x7f0c03ca;

    public static int kt_template_layout_search_content = 0x7f0c03cb;

    public static int kt_template_layout_template_type_selection = 0x7f0c03cc;

    public static int kt_template_select_card = 0x7f0c03cd;

    public static int kt_video_item_tutorial_type_img_text = 0x7f0c03ee;

    public static int kt_video_item_tutorial_type_video = 0x7f0c03ef;

    public static int kt_video_tutorial = 0x7f0c03f0;

    public static int kt_video_tutorial_fragment = 0x7f0c03f1;
  }

  public static final class string {
    private string() {}

    public static int kt_template_all_template = 0x7f1103ab;

    public static int kt_template_history = 0x7f1103ac;

    public static int kt_template_horizontal_screen = 0x7f1103ad;

    public static int kt_template_pay_success = 0x7f1103ae;

    public static int kt_template_search_recommend = 0x7f1103af;

    public static int kt_template_search_template_hint = 0x7f1103b0;

    public static int kt_template_simple_creation = 0x7f1103b1;

    public static int kt_template_tab_animation_template = 0x7f1103b2;

    public static int kt_template_tab_tutorial = 0x7f1103b3;

    public static int kt_template_template_center = 0x7f1103b4;

    public static int kt_template_unlocked = 0x7f1103b5;

    public static int kt_template_vertical_screen = 0x7f1103b6;

    public static int kt_template_vip_free = 0x7f1103b7;

    public static int kt_template_vip_higher_case = 0x7f1103b8;
  }

  public static final class style {
    private style() {}

    public static int kt_template_select_card_iv = 0x7f120391;

    public static int kt_template_select_card_tv = 0x7f120392;
  }
}
