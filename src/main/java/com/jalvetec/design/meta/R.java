package com.jalvetec.design.meta;

public final class R {
	private R() {}

	public static final class color {
		private color() {}

		public static int ai_dub_dialog_bg = 2131099807;
	}

	public static final class dimen {
		private dimen() {}

		public static int center_tip_margin = 2131165290;
		public static int dub_item_edge_margin = 2131165391;
		public static int report_edit_ai_time_tip_list_height = 2131165750;
		public static int report_edit_ai_time_tip_space = 2131165751;
	}

	public static final class drawable {
		private drawable() {}

		public static int bg_font_item_unselect = 2131230891;
		public static int bg_play_state = 2131230948;
		public static int d_ai_dub_item_select = 2131231171;
		public static int d_ai_dub_item_unselect = 2131231172;
		public static int d_ai_dub_sex_arrow = 2131231173;
		public static int d_ai_gender_bg = 2131231174;
		public static int d_bg_media_selector = 2131231185;
		public static int d_center_tip_close = 2131231215;
		public static int d_drawable_bg_edit = 2131231216;
		public static int d_drawable_bg_edit_button = 2131231217;
		public static int d_drawable_material_rv_shadow = 2131231218;
		public static int d_ic_chat_ai = 2131231220;
		public static int d_ic_meta_offline = 2131231222;
		public static int d_ic_meta_text_color_normal = 2131231223;
		public static int d_ic_meta_text_color_pressed = 2131231224;
		public static int d_ic_meta_text_font_normal = 2131231225;
		public static int d_ic_meta_text_font_pressed = 2131231226;
		public static int d_ic_meta_text_set_done = 2131231227;
		public static int d_ic_meta_vip_2 = 2131231228;
		public static int d_ic_no_selected = 2131231230;
		public static int d_ic_thumb_add = 2131231232;
		public static int d_ic_video_mark = 2131231233;
		public static int d_icon_arrow_left = 2131231242;
		public static int d_icon_arrow_right = 2131231243;
		public static int d_icon_close_media = 2131231244;
		public static int d_icon_edit_back = 2131231245;
		public static int d_icon_pause_video = 2131231246;
		public static int d_icon_pause_video1 = 2131231247;
		public static int d_icon_play_video = 2131231248;
		public static int d_icon_play_video1 = 2131231249;
		public static int d_shape_10dp_141414 = 2131231302;
		public static int d_shape_12dp_white = 2131231303;
		public static int d_shape_6dp_91ece1 = 2131231304;
		public static int d_shape_6dp_f2f3f5 = 2131231305;
		public static int d_shape_6dp_f9f9f9 = 2131231306;
		public static int d_shape_6dp_ffffff = 2131231307;
		public static int d_shape_top_16dp_white = 2131231412;
		public static int d_stroke_radius_6dp_eeeeee = 2131231418;
		public static int ic_report_thumb_bg = 2131231875;
		public static int ic_v_pause = 2131232063;
		public static int ic_v_play = 2131232064;
		public static int icon_ai_dub_search = 2131232111;
		public static int icon_ai_generate = 2131232112;
		public static int report_edit_tv = 2131233164;
		public static int report_edit_tv_bg = 2131233165;
		public static int selector_meta_text_color_btn = 2131233209;
		public static int selector_meta_text_font_btn = 2131233210;
		public static int shape_2dp_212121 = 2131233249;
		public static int video_control_bg = 2131233352;
	}

	public static final class id_2 {
		private id_2() {}

		public static int aiCreate = 2131296372;
		public static int aiDubGenderAll = 2131296373;
		public static int aiDubGenderMan = 2131296374;
		public static int aiDubGenderWoman = 2131296375;
		public static int baseLine = 2131296468;
		public static int btn_back = 2131296557;
		public static int btn_ok = 2131296584;
		public static int btn_share = 2131296594;
		public static int cardView = 2131296659;
		public static int center_tip_close = 2131296693;
		public static int center_tip_confirm = 2131296694;
		public static int center_tip_content = 2131296695;
		public static int center_tip_title = 2131296696;
		public static int cl = 2131296750;
		public static int cl_export_tip = 2131296831;
		public static int cl_import_video = 2131296833;
		public static int ed_text = 2131297190;
		public static int ed_text_layout = 2131297192;
		public static int empty = 2131297272;
		public static int ff_container = 2131297341;
		public static int fontSeek = 2131297419;
		public static int fragment_content = 2131297432;
		public static int g_select = 2131297477;
		public static int genderFilterTv = 2131297478;
		public static int genderSelectContend = 2131297479;
		public static int gender_filter = 2131297480;
		public static int gender_filter_arrow = 2131297481;
		public static int guidelineL = 2131297617;
		public static int guidelineR = 2131297618;
		public static int ibClose = 2131297659;
		public static int icon = 2131297669;
		public static int indicator = 2131297747;
		public static int ivClose = 2131297899;
		public static int ivDone = 2131297931;
		public static int ivDubSearch = 2131297935;
		public static int ivFontImage = 2131297946;
		public static int ivPlay = 2131298003;
		public static int ivPlay1 = 2131298004;
		public static int ivPreview = 2131298006;
		public static int iv_add = 2131298100;
		public static int iv_avatar = 2131298106;
		public static int iv_confirm = 2131298151;
		public static int iv_delete = 2131298162;
		public static int iv_icon = 2131298205;
		public static int iv_item = 2131298218;
		public static int iv_material_ok = 2131298246;
		public static int iv_menu = 2131298250;
		public static int iv_offline = 2131298267;
		public static int iv_ok = 2131298268;
		public static int iv_play = 2131298284;
		public static int iv_role_tag = 2131298316;
		public static int iv_selected = 2131298331;
		public static int iv_template_cover = 2131298361;
		public static int iv_thumb = 2131298368;
		public static int iv_vip = 2131298408;
		public static int lay_top = 2131298440;
		public static int layout_refresh = 2131298477;
		public static int layout_role_price_info = 2131298478;
		public static int llBottom = 2131298525;
		public static int ll_item = 2131298580;
		public static int ll_root_view = 2131298600;
		public static int ll_top = 2131298618;
		public static int load_more_layout = 2131298627;
		public static int magic_indicator = 2131298649;
		public static int msg = 2131298759;
		public static int player = 2131298940;
		public static int playerControl = 2131298941;
		public static int preview = 2131299059;
		public static int progressBar = 2131299065;
		public static int progress_bar = 2131299066;
		public static int rb_meta_role_me = 2131299136;
		public static int rb_meta_role_sys = 2131299137;
		public static int recycler_view = 2131299186;
		public static int refresh = 2131299189;
		public static int rg_meta_role_change_layout = 2131299204;
		public static int root = 2131299235;
		public static int rootView = 2131299238;
		public static int rv = 2131299251;
		public static int rvFontList = 2131299256;
		public static int rv_color_pick = 2131299293;
		public static int rv_role = 2131299335;
		public static int rv_role_category = 2131299336;
		public static int rv_share = 2131299344;
		public static int rv_template_list = 2131299356;
		public static int sbSeek = 2131299369;
		public static int seekBar = 2131299414;
		public static int smartRefreshLayout = 2131299491;
		public static int tab_bg = 2131299623;
		public static int tab_man_category = 2131299633;
		public static int tab_mine = 2131299634;
		public static int title_bar = 2131299725;
		public static int top = 2131299745;
		public static int top_shadow = 2131299752;
		public static int tvFontDef = 2131299911;
		public static int tvFontDesc = 2131299912;
		public static int tvFontSize = 2131299913;
		public static int tvFontTitle = 2131299914;
		public static int tvTime = 2131300174;
		public static int tv_back = 2131300277;
		public static int tv_cancel = 2131300295;
		public static int tv_category_name = 2131300304;
		public static int tv_date = 2131300351;
		public static int tv_desc = 2131300356;
		public static int tv_dialog_title = 2131300366;
		public static int tv_divider = 2131300371;
		public static int tv_dub_style = 2131300374;
		public static int tv_duration = 2131300375;
		public static int tv_fill_content = 2131300403;
		public static int tv_fill_text = 2131300404;
		public static int tv_import_from_creative = 2131300444;
		public static int tv_import_from_local = 2131300445;
		public static int tv_language = 2131300466;
		public static int tv_meta_money_icon = 2131300495;
		public static int tv_meta_text_qi = 2131300496;
		public static int tv_name = 2131300519;
		public static int tv_next = 2131300522;
		public static int tv_progress = 2131300570;
		public static int tv_role_category_name = 2131300624;
		public static int tv_role_label = 2131300625;
		public static int tv_role_name = 2131300626;
		public static int tv_role_price = 2131300627;
		public static int tv_success = 2131300696;
		public static int tv_template_name = 2131300715;
		public static int tv_time = 2131300737;
		public static int tv_title = 2131300762;
		public static int vCard = 2131300899;
		public static int vLine = 2131300928;
		public static int vTouchOutside = 2131300989;
		public static int video_mark = 2131301041;
		public static int view_color_item = 2131301064;
		public static int view_color_item_selected = 2131301065;
		public static int view_pager = 2131301083;
		public static int view_shadow = 2131301095;
		public static int viewpager = 2131301114;
	}

	public static final class layout {
		private layout() {}

		public static int d_activity_meta_export = 2131492967;
		public static int d_activity_meta_image_preview = 2131492968;
		public static int d_activity_meta_video_preview = 2131492970;
		public static int d_dailog_download_progress = 2131492986;
		public static int d_dailog_export_error = 2131492987;
		public static int d_dialog_center_tip = 2131492995;
		public static int d_dialog_fragment_share_file = 2131493036;
		public static int d_dialog_meta_ai_dubbing = 2131493049;
		public static int d_dialog_meta_change_bg = 2131493050;
		public static int d_dialog_meta_change_role = 2131493051;
		public static int d_dialog_meta_material_upload = 2131493052;
		public static int d_dialog_meta_template = 2131493053;
		public static int d_dialog_meta_text = 2131493054;
		public static int d_font_item_top = 2131493065;
		public static int d_font_list_item = 2131493066;
		public static int d_fragment_ai = 2131493068;
		public static int d_fragment_ai_dubbing = 2131493069;
		public static int d_fragment_meta_change_lib_bg = 2131493077;
		public static int d_fragment_meta_change_mine_bg = 2131493078;
		public static int d_fragment_meta_material_rv = 2131493079;
		public static int d_fragment_text_color_setting = 2131493097;
		public static int d_fragment_text_style_setting = 2131493098;
		public static int d_fragment_video = 2131493099;
		public static int d_item_change_local_bg = 2131493108;
		public static int d_item_meta_ai_dubbing = 2131493139;
		public static int d_item_meta_ai_tips = 2131493140;
		public static int d_item_meta_change_bg = 2131493141;
		public static int d_item_meta_change_role = 2131493142;
		public static int d_item_meta_material_rv = 2131493143;
		public static int d_item_meta_menu = 2131493144;
		public static int d_item_meta_portrait_set = 2131493145;
		public static int d_item_meta_role_category = 2131493146;
		public static int d_item_meta_scene_thumb = 2131493147;
		public static int d_item_meta_scene_thumb_add = 2131493148;
		public static int d_item_meta_template = 2131493149;
		public static int d_item_meta_template_category = 2131493150;
		public static int d_item_meta_video = 2131493151;
		public static int d_item_text_color_pick = 2131493184;
		public static int d_layout_preview_player_controller_empty = 2131493218;
		public static int d_layout_video_player_control = 2131493233;
		public static int d_popup_gender_select = 2131493242;
	}

	public static final class string {
		private string() {}

		public static int ai_generator_refresh = 2131820615;
		public static int ai_generator_times = 2131820616;
		public static int app_name = 2131820638;
		public static int default_report = 2131820941;
		public static int generate = 2131821115;
		public static int menu_clear = 2131821659;
		public static int portrait_avatar = 2131821996;
		public static int portrait_half_body = 2131821997;
		public static int portrait_sitting_posture = 2131821998;
		public static int portrait_whole_body = 2131821999;
	}

	public static final class style {
		private style() {}

		public static int DEditButtonStyle = 2131886326;
		public static int FontDialog = 2131886337;
		public static int ai_dub_gender_tv = 2131886941;
	}
}
