package com.jalvetec.kt.module.discovery;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int discover_text_select = 0x7f060147;
        public static int discover_text_unselect = 0x7f060148;
    }

    public static final class dimen {
        private dimen() {}

        public static int case_margin_left = 0x7f070069;
        public static int discovery_page_case_type_height = 0x7f0700c2;
        public static int hot_way_margin_left = 0x7f0700ee;
    }

    public static final class drawable {
        private drawable() {}

        public static int kt_discovery_bg_20dp_e9e9e9 = 0x7f0806f7;
        public static int kt_discovery_bg_8dp_ffffff = 0x7f0806f8;
        public static int kt_discovery_bg_college_recomend = 0x7f0806f9;
        public static int kt_discovery_bg_edittext_activity_singup = 0x7f0806fa;
        public static int kt_discovery_bg_find_item_mask = 0x7f0806fb;
        public static int kt_discovery_bg_get_verify_code = 0x7f0806fc;
        public static int kt_discovery_bg_lessons_item_selected = 0x7f0806fd;
        public static int kt_discovery_bg_top_12dp_f6f6f6 = 0x7f0806fe;
        public static int kt_discovery_bg_wonderful_case = 0x7f0806ff;
        public static int kt_discovery_custom_mediacontroller_bg = 0x7f080700;
        public static int kt_discovery_ic_comment_white = 0x7f080701;
        public static int kt_discovery_ic_custom_back = 0x7f080702;
        public static int kt_discovery_ic_custom_fullscreen = 0x7f080703;
        public static int kt_discovery_ic_custom_fullscreen_small = 0x7f080704;
        public static int kt_discovery_ic_custom_mini_pause = 0x7f080705;
        public static int kt_discovery_ic_custom_mini_play = 0x7f080706;
        public static int kt_discovery_ic_custom_pause = 0x7f080707;
        public static int kt_discovery_ic_custom_play = 0x7f080708;
        public static int kt_discovery_ic_find_more = 0x7f080709;
        public static int kt_discovery_ic_lessons_detail_share = 0x7f08070a;
        public static int kt_discovery_ic_like_gray = 0x7f08070b;
        public static int kt_discovery_ic_like_red = 0x7f08070c;
        public static int kt_discovery_ic_like_white = 0x7f08070d;
        public static int kt_discovery_ic_water_mask = 0x7f08070e;
        public static int kt_discovery_icon_buy = 0x7f08070f;
        public static int kt_discovery_icon_signup = 0x7f080710;
    }

    public static final class id {
        private id() {}

        public static int appbar = 0x7f0900af;
        public static int banner_college = 0x7f0900cf;
        public static int bottomController = 0x7f0900f5;
        public static int bottom_bar = 0x7f0900f9;
        public static int case_type_rcl = 0x7f090197;
        public static int collapsingToolbar = 0x7f090278;
        public static int college_state_layout = 0x7f090279;
        public static int coordinatorLayout = 0x7f0902c3;
        public static int dialog_lessons_tips = 0x7f090351;
        public static int discover_fragment_content_vp = 0x7f09035b;
        public static int discover_page_case_pager = 0x7f09035c;
        public static int discover_page_case_pager_wrap = 0x7f09035d;
        public static int discover_page_case_type_indicator = 0x7f09035e;
        public static int discover_page_case_type_mask = 0x7f09035f;
        public static int discover_page_case_type_pager = 0x7f090360;
        public static int discover_page_case_type_pager_warp = 0x7f090361;
        public static int discover_page_case_type_tv_title = 0x7f090362;
        public static int dot = 0x7f09036c;
        public static int ed_code = 0x7f090399;
        public static int ed_company = 0x7f09039a;
        public static int ed_job = 0x7f09039f;
        public static int ed_name = 0x7f0903a3;
        public static int ed_phone = 0x7f0903a4;
        public static int guideline = 0x7f09054d;
        public static int home_page_scroll_2 = 0x7f090569;
        public static int hot_way_banner = 0x7f090571;
        public static int hot_way_banner_indicator = 0x7f090572;
        public static int hot_way_content_scene_image = 0x7f090573;
        public static int hot_way_content_scene_name = 0x7f090574;
        public static int hot_way_scene_name = 0x7f090575;
        public static int hot_way_scene_rcl = 0x7f090576;
        public static int indicator = 0x7f0905d3;
        public static int item_find_horizontal_root = 0x7f090629;
        public static int ivAvatar = 0x7f09065f;
        public static int ivBg = 0x7f090661;
        public static int ivComment = 0x7f090672;
        public static int ivLike = 0x7f0906ae;
        public static int ivOperate = 0x7f0906c7;
        public static int iv_back = 0x7f09073b;
        public static int iv_bg = 0x7f090741;
        public static int iv_buy = 0x7f090749;
        public static int iv_college_category_bg = 0x7f09075a;
        public static int iv_college_category_select = 0x7f09075b;
        public static int iv_college_item_img = 0x7f09075c;
        public static int iv_college_item_origin_price_icon = 0x7f090760;
        public static int iv_college_item_price_icon = 0x7f090761;
        public static int iv_cover = 0x7f090769;
        public static int iv_full_screen = 0x7f090793;
        public static int iv_play = 0x7f0907ec;
        public static int iv_play_small = 0x7f0907ee;
        public static int iv_share = 0x7f09081d;
        public static int iv_water_mask = 0x7f090872;
        public static int kt_discovery_page_creative_container = 0x7f090879;
        public static int kt_discovery_page_design_container = 0x7f09087a;
        public static int kt_discovery_page_hot_way_mask = 0x7f09087b;
        public static int kt_discovery_page_hot_way_rcl = 0x7f09087c;
        public static int kt_discovery_page_meta_container = 0x7f09087d;
        public static int kt_discovery_page_refresh = 0x7f09087e;
        public static int lessons_detail = 0x7f0908c9;
        public static int lessons_video = 0x7f0908ca;
        public static int line = 0x7f0908cb;
        public static int load_lottie = 0x7f090942;
        public static int load_view = 0x7f090948;
        public static int place_holder = 0x7f090a78;
        public static int root_layout = 0x7f090ba7;
        public static int rv_college_list = 0x7f090bdb;
        public static int scrollview = 0x7f090c45;
        public static int seekBar = 0x7f090c56;
        public static int sl_college_layout = 0x7f090c9e;
        public static int smartRefreshLayout = 0x7f090ca3;
        public static int state_layout = 0x7f090cf6;
        public static int statusBar = 0x7f090cfc;
        public static int tabLayout = 0x7f090d22;
        public static int tab_background = 0x7f090d26;
        public static int tab_college_category = 0x7f090d28;
        public static int tab_item_indicator = 0x7f090d2c;
        public static int tab_item_text = 0x7f090d2d;
        public static int toolbarLayout = 0x7f090d9c;
        public static int tvCommentNum = 0x7f090dfc;
        public static int tvLikeNum = 0x7f090e79;
        public static int tvNickName = 0x7f090ea9;
        public static int tvTime = 0x7f090f4e;
        public static int tvTitle = 0x7f090f56;
        public static int tv_apply = 0x7f090fb1;
        public static int tv_buy = 0x7f090fc3;
        public static int tv_case_type_indicator = 0x7f090fcd;
        public static int tv_chapter_order = 0x7f090fd4;
        public static int tv_code = 0x7f090fd9;
        public static int tv_college_category_title = 0x7f090fdd;
        public static int tv_college_item_desc = 0x7f090fde;
        public static int tv_college_item_origin_price = 0x7f090fe3;
        public static int tv_college_item_price = 0x7f090fe4;
        public static int tv_college_item_status = 0x7f090fe5;
        public static int tv_college_item_title = 0x7f090fe6;
        public static int tv_company = 0x7f090fef;
        public static int tv_consult = 0x7f090ff2;
        public static int tv_content = 0x7f090ff3;
        public static int tv_current_time = 0x7f090ffd;
        public static int tv_get_code = 0x7f091047;
        public static int tv_job = 0x7f09106a;
        public static int tv_lesson_audition = 0x7f091075;
        public static int tv_lesson_order = 0x7f091076;
        public static int tv_lesson_title = 0x7f091077;
        public static int tv_name = 0x7f0910a7;
        public static int tv_phone = 0x7f0910c8;
        public static int tv_total_time = 0x7f0911a6;
        public static int v_lesson_bg = 0x7f09128f;
        public static int videoLayout = 0x7f0912a7;
        public static int video_view = 0x7f0912b7;
        public static int viewPager = 0x7f0912bb;
        public static int view_college_category_mask = 0x7f0912c6;
        public static int vp_college_list = 0x7f091360;
        public static int web_state_layout = 0x7f09136c;
        public static int web_view = 0x7f09136d;
    }

    public static final class layout {
        private layout() {}

        public static int kt_discovery_activity_act_signup = 0x7f0c02e3;
        public static int kt_discovery_activity_lessons_detail = 0x7f0c02e4;
        public static int kt_discovery_custom_media_controller = 0x7f0c02e5;
        public static int kt_discovery_dialog_lessons_tips = 0x7f0c02e6;
        public static int kt_discovery_fragment_college = 0x7f0c02e7;
        public static int kt_discovery_fragment_college_item = 0x7f0c02e8;
        public static int kt_discovery_fragment_lessons_intro = 0x7f0c02e9;
        public static int kt_discovery_fragment_new = 0x7f0c02ea;
        public static int kt_discovery_item_cast_indicator_item = 0x7f0c02eb;
        public static int kt_discovery_item_cast_list_item = 0x7f0c02ec;
        public static int kt_discovery_item_college_category_layout = 0x7f0c02ed;
        public static int kt_discovery_item_college_online_layout = 0x7f0c02ee;
        public static int kt_discovery_item_find_horizatial_layout = 0x7f0c02ef;
        public static int kt_discovery_item_find_vertical_layout = 0x7f0c02f0;
        public static int kt_discovery_item_find_video_horizatial_layout = 0x7f0c02f1;
        public static int kt_discovery_item_find_video_vertical_layout = 0x7f0c02f2;
        public static int kt_discovery_item_hot_way = 0x7f0c02f3;
        public static int kt_discovery_item_hot_way_content = 0x7f0c02f4;
        public static int kt_discovery_item_lessons_directory_chapter = 0x7f0c02f5;
        public static int kt_discovery_item_lessons_directory_lesson = 0x7f0c02f6;
        public static int kt_discovery_page_case = 0x7f0c02f7;
        public static int kt_discovery_page_case_type = 0x7f0c02f8;
        public static int kt_discovery_page_creative = 0x7f0c02f9;
        public static int kt_discovery_page_design = 0x7f0c02fa;
        public static int kt_discovery_page_hot_way = 0x7f0c02fb;
        public static int kt_discovery_page_hot_way_banner = 0x7f0c02fc;
        public static int kt_discovery_page_meta = 0x7f0c02fd;
        public static int kt_discovery_tab_item_lessons_details_layout = 0x7f0c02fe;
    }

    public static final class string {
        private string() {}

        public static int kt_discovery_activity_signup_failure = 0x7f110315;
        public static int kt_discovery_activity_singup_apply = 0x7f110316;
        public static int kt_discovery_activity_singup_company = 0x7f110317;
        public static int kt_discovery_activity_singup_get_verify_code = 0x7f110318;
        public static int kt_discovery_activity_singup_intor = 0x7f110319;
        public static int kt_discovery_activity_singup_job = 0x7f11031a;
        public static int kt_discovery_activity_singup_name = 0x7f11031b;
        public static int kt_discovery_activity_singup_name_hint = 0x7f11031c;
        public static int kt_discovery_activity_singup_phone = 0x7f11031d;
        public static int kt_discovery_activity_singup_phone_hint = 0x7f11031e;
        public static int kt_discovery_activity_singup_verify_code = 0x7f11031f;
        public static int kt_discovery_activity_singup_verify_code_hint = 0x7f110320;
        public static int kt_discovery_all_loaded = 0x7f110321;
        public static int kt_discovery_course_sign_end = 0x7f110322;
        public static int kt_discovery_course_sign_update = 0x7f110323;
        public static int kt_discovery_free = 0x7f110324;
        public static int kt_discovery_lesson_audition_title = 0x7f110325;
        public static int kt_discovery_lesson_end = 0x7f110326;
        public static int kt_discovery_lesson_free = 0x7f110327;
        public static int kt_discovery_lessons_buy = 0x7f110328;
        public static int kt_discovery_lessons_consult = 0x7f110329;
        public static int kt_discovery_lessons_directory = 0x7f11032a;
        public static int kt_discovery_lessons_intro = 0x7f11032b;
        public static int kt_discovery_lessons_tips_buy = 0x7f11032c;
        public static int kt_discovery_lessons_tips_free_look = 0x7f11032d;
        public static int kt_discovery_lessons_tips_signup = 0x7f11032e;
        public static int kt_discovery_mine_jalvetec_college = 0x7f11032f;
        public static int kt_discovery_offline_end = 0x7f110330;
        public static int kt_discovery_register_verify_code_send_success = 0x7f110331;
        public static int kt_discovery_signup_failed = 0x7f110332;
    }

    public static final class style {
        private style() {}

        public static int KtDiscoveryLessonsTabLayoutTextStyle = 0x7f120108;
        public static int kt_discovery_page_sel_text_style = 0x7f120384;
    }
}
