package com.jalvetec.design.puzzle;

public final class R {

    private R() {}

    public static final class attr {
        private attr() {}

        public static int animation_duration = 2130968639;
        public static int handle_bar_color = 2130969200;
        public static int line_color = 2130969416;
        public static int line_size = 2130969417;
        public static int need_draw_line = 2130969564;
        public static int need_draw_outer_line = 2130969565;
        public static int piece_padding = 2130969632;
        public static int radian = 2130969669;
        public static int selected_line_color = 2130969729;
    }

    public static final class layout {
        private layout() {}

        public static int d_activity_album_select_action = 2131492954;
        public static int d_activity_process = 2131492974;
        public static int d_activity_puzzle_edit = 2131492975;
        public static int d_content_process = 2131492983;
        public static int d_dialog_fragment_alpha_settings = 2131493000;
        public static int d_dialog_fragment_color_picker = 2131493012;
        public static int d_dialog_fragment_filter = 2131493020;
        public static int d_dialog_fragment_select_color = 2131493031;
        public static int d_fragment_puzzle_background = 2131493084;
        public static int d_fragment_puzzle_preview = 2131493085;
        public static int d_fragment_puzzle_preview_item = 2131493086;
        public static int d_fragment_puzzle_setting_label = 2131493087;
        public static int d_fragment_puzzle_template = 2131493088;
        public static int d_item_album_list = 2131493103;
        public static int d_item_color_list_selector = 2131493110;
        public static int d_item_color_selector = 2131493112;
        public static int d_item_filter_list = 2131493122;
        public static int d_item_media = 2131493138;
        public static int d_item_picture_grid = 2131493160;
        public static int d_item_picturn_select = 2131493161;
        public static int d_item_puzzle_bg = 2131493163;
        public static int d_item_puzzle_template = 2131493164;
        public static int d_item_secondary_menu = 2131493168;
        public static int d_layout_header_puzzle_background = 2131493208;
        public static int d_layout_settings_dialog_top_bar_center = 2131493222;
        public static int d_layout_suggest_pure_color = 2131493225;
        public static int d_mt_dialog_fragment_bg_recent_color = 2131493235;
        public static int d_p_fragment_recent_color = 2131493238;
        public static int d_pop_album_select_layout = 2131493239;
        public static int d_pop_album_size_change_layout = 2131493240;
        public static int d_puzzle_layout_suggest_gradient_color = 2131493245;
        public static int d_item_puzzle = 2131493162;
    }

    public static final class ViewId {
        private ViewId() {}
        public static int btn_album_affirm = 2131296556;
        public static int btn_back = 2131296557;
        public static int btn_border = 2131296560;
        public static int btn_corner = 2131296569;
        public static int btn_flip_horizontal = 2131296573;
        public static int btn_flip_vertical = 2131296574;
        public static int btn_replace = 2131296588;
        public static int btn_rotate = 2131296592;
        public static int btn_save = 2131296593;
        public static int cardView = 2131296659;
        public static int cb_album_select = 2131296673;
        public static int cl_bottom_select_album = 2131296813;
        public static int cl_seekbar = 2131296860;
        public static int color_container = 2131296890;
        public static int color_list_bar = 2131296891;
        public static int color_type = 2131296895;
        public static int content_process = 2131296947;
        public static int cv_picked_color = 2131297051;
        public static int degree_seek_bar = 2131297071;
        public static int et_select_color_value = 2131297309;
        public static int fab = 2131297327;
        public static int fl_color_alpha = 2131297375;
        public static int fl_direct = 2131297381;
        public static int fl_menu_label = 2131297387;
        public static int fl_picked_color = 2131297390;
        public static int fl_picked_color_preview = 2131297391;
        public static int fl_puzzle_container = 2131297392;
        public static int fl_select_color_value = 2131297393;
        public static int fl_selector = 2131297394;
        public static int fl_title_bar = 2131297397;
        public static int frame_layout = 2131297461;
        public static int group_color_seekbar = 2131297558;
        public static int group_color_title = 2131297559;
        public static int hsv_hue_picker = 2131297657;
        public static int hsv_sv_picker = 2131297658;
        public static int imageView = 2131297699;
        public static int iv_add = 2131298100;
        public static int iv_album_thumbnail = 2131298104;
        public static int iv_back_main_menu = 2131298108;
        public static int iv_bg = 2131298113;
        public static int iv_cancel = 2131298122;
        public static int iv_check = 2131298130;
        public static int iv_confirm = 2131298151;
        public static int iv_delete_pic = 2131298164;
        public static int iv_filter = 2131298187;
        public static int iv_left = 2131298224;
        public static int iv_menu = 2131298250;
        public static int iv_ok = 2131298268;
        public static int iv_pic = 2131298278;
        public static int iv_pic_check_bg = 2131298279;
        public static int iv_pic_rect = 2131298280;
        public static int iv_pic_zoom = 2131298281;
        public static int iv_preview_item = 2131298293;
        public static int iv_select_pic = 2131298330;
        public static int iv_template = 2131298356;
        public static int iv_topbar_ok = 2131298390;
        public static int layout_album_container = 2131298449;
        public static int layout_color = 2131298456;
        public static int layout_color_title = 2131298457;
        public static int layout_item = 2131298467;
        public static int linear_gradient = 2131298513;
        public static int ll_recent_color = 2131298589;
        public static int ll_second_menu = 2131298607;
        public static int ll_suggest_color = 2131298610;
        public static int ll_title = 2131298616;
        public static int ll_top = 2131298618;
        public static int pb_color_alpha = 2131298892;
        public static int progress_direct = 2131299069;
        public static int puzzle = 2131299092;
        public static int puzzle_view = 2131299093;
        public static int recycler_view = 2131299186;
        public static int rg_main_menu = 2131299202;
        public static int rv_filter = 2131299302;
        public static int rv_joint = 2131299310;
        public static int rv_layout = 2131299313;
        public static int rv_pic_view = 2131299327;
        public static int rv_pop_album_list = 2131299328;
        public static int rv_recent_color = 2131299330;
        public static int rv_second_menu = 2131299341;
        public static int rv_select_album_list = 2131299342;
        public static int rv_suggest_gradient_color = 2131299352;
        public static int rv_suggest_gradient_pure_color = 2131299353;
        public static int rv_suggest_pure_color = 2131299354;
        public static int sb_transparent = 2131299379;
        public static int seekbar = 2131299420;
        public static int select_color_div = 2131299445;
        public static int select_view = 2131299451;
        public static int tab_background = 2131299622;
        public static int tab_free = 2131299625;
        public static int tab_joint = 2131299630;
        public static int tab_layout = 2131299631;
        public static int tab_template = 2131299636;
        public static int text_topbar = 2131299704;
        public static int title = 2131299721;
        public static int title_bar = 2131299725;
        public static int toolbarLayout = 2131299740;
        public static int top_shadow = 2131299752;
        public static int tv_album_all_size = 2131300267;
        public static int tv_album_f_size = 2131300268;
        public static int tv_album_h_size = 2131300269;
        public static int tv_album_name = 2131300270;
        public static int tv_album_p_size = 2131300271;
        public static int tv_alpha = 2131300272;
        public static int tv_collapse = 2131300314;
        public static int tv_color = 2131300327;
        public static int tv_direction = 2131300367;
        public static int tv_direction_value = 2131300369;
        public static int tv_filter = 2131300405;
        public static int tv_gradient_color = 2131300429;
        public static int tv_image = 2131300439;
        public static int tv_message = 2131300494;
        public static int tv_picked_color = 2131300554;
        public static int tv_pure_color = 2131300572;
        public static int tv_recent_color_title = 2131300578;
        public static int tv_select_album_count = 2131300646;
        public static int tv_select_album_size = 2131300647;
        public static int tv_select_album_title = 2131300648;
        public static int tv_strength = 2131300693;
        public static int tv_suggest_title = 2131300697;
        public static int tv_text = 2131300724;
        public static int tv_title = 2131300762;
        public static int tv_transparent = 2131300777;
        public static int v_pop_shadow = 2131301014;
        public static int view_color = 2131301063;
        public static int view_gradient_color = 2131301070;
        public static int view_image = 2131301071;
        public static int view_pager = 2131301083;
        public static int view_pure_color = 2131301092;
        public static int vp_puzzle_preview = 2131301220;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] PuzzleView = {
                2130968639, 2130969200, 2130969416, 2130969417,
                2130969564, 2130969565, 2130969632, 2130969669,
                2130969729
        };
        public static int PuzzleView_animation_duration = 0;
        public static int PuzzleView_handle_bar_color = 1;
        public static int PuzzleView_line_color = 2;
        public static int PuzzleView_line_size = 3;
        public static int PuzzleView_need_draw_line = 4;
        public static int PuzzleView_need_draw_outer_line = 5;
        public static int PuzzleView_piece_padding = 6;
        public static int PuzzleView_radian = 7;
        public static int PuzzleView_selected_line_color = 8;
    }
}
