package com.jalvetec.combination;

public final class R {
    private R() {}
    
    public static final class color {
        private color() {}
        
        public static int white = 2131100384;
        public static int red = 2131100270;
        public static int thin_black = 2131100308;
        public static int color_text_black = 2131099909;
        public static int text_color_gray_white = 2131100299;
        public static int text_color_gray = 2131100298;
        public static int edit_gray = 2131100003;
        public static int colorPrimary = 2131099877;
        public static int colorPrimaryDark = 2131099878;
        public static int colorAccent = 2131099859;
        public static int toolbar_color = 2131100310;
        public static int bgPbColor = 2131099820;
        public static int color_text_hint = 2131099914;
    }
    
    public static final class drawable {
        private drawable() {}
        
        public static int ic_launcher_background = 2131231772;
    }
    
    public static final class id {
        private id() {}
        
        public static int start_creative = 2131299566;
        public static int start_video_editor = 2131299569;
        public static int start_splash = 2131299568;
        public static int start_vip_center = 2131299570;
        public static int startLogin = 2131299563;
        public static int start_design = 2131299567;
    }
    
    public static final class layout {
        private layout() {}
        
        public static int activity_main = 2131492914;
    }
    
    public static final class mipmap {
        private mipmap() {}
        
        public static int ic_launcher = 2131624336;
    }
    
    public static final class string {
        private string() {}
        
        public static int app_name = 2131820638;
        public static int monitor_app_name = 2131821696;
    }
    
    public static final class style {
        private style() {}
        
        public static int AppTheme = 2131886091;
        public static int dialog_style = 2131886965;
        public static int tv_share = 2131887044;
        public static int mint_top_btn = 2131887004;
        public static int dialog_show_soft_input = 2131886964;
        public static int text_style_radio_button = 2131887042;
        public static int leftStyle = 2131886998;
        public static int rightStyle = 2131887011;
        public static int mine_radio_button_style = 2131887000;
        public static int style_background_scale_multiple_tv = 2131887026;
        public static int round6Style = 2131887016;
        public static int AppThemeMaterial = 2131886092;
        public static int round4Style = 2131887014;
        public static int edit_tv = 2131886968;
        public static int base_text_add_text_bottom = 2131886944;
        public static int TabLayoutStyle = 2131886485;
        public static int base_radio_button = 2131886942;
        public static int MyDialogTopRight = 2131886423;
        public static int TabLayoutStyle_4 = 2131886488;
        public static int style_edit_style_progress_text = 2131887027;
        public static int search_title = 2131887022;
        public static int img_full_share_item = 2131886971;
        public static int TransparentActivity = 2131886727;
        public static int TransparentScreenActivity = 2131886729;
        public static int style_popup_audio_select_tv = 2131887031;
        public static int mine_tab_text = 2131887002;
        public static int dialog_bottom_full_style = 2131886957;
        public static int style_purchase_pay_item_text = 2131887037;
        public static int btn_about_us = 2131886946;
        public static int CenterDialog_Scale_Animation = 2131886324;
        public static int TransparentFullScreenActivity = 2131886728;
        public static int style_text_style_font_item = 2131887039;
        public static int dialog_bottom_full_style1 = 2131886958;
        public static int mine_tab_item_title = 2131887001;
        public static int equal_radio_button = 2131886969;
        public static int radio_button_style = 2131887010;
        public static int style_background_scale_multiple_icon = 2131887025;
        public static int Animation_Bottom_dialog = 2131886088;
        public static int circleStyle = 2131886952;
        public static int bottom_enter = 2131886945;
        public static int divider_view = 2131886967;
        public static int style_popup_audio_select_line = 2131887030;
        public static int style_material_see_more = 2131887029;
        public static int dialog_center_full_style = 2131886959;
        public static int dialog_anim_drop = 2131886956;
        public static int dialog_dim_style = 2131886960;
        public static int mine_view_elevation = 2131887003;
        public static int style_purchase_pay_item_ll = 2131887036;
        public static int BottomDialog_Animation = 2131886317;
        public static int MusicLibraryTableLayoutTextAppearance = 2131886421;
    }
    
    public static final class xml {
        private xml() {}
        
        public static int share_paths = 2132017161;
        public static int cloud_config_parms = 2132017154;
    }
}
