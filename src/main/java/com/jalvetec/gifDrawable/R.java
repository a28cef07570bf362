package com.jalvetec.gifDrawable;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130968632;
        public static int font = 2130969171;
        public static int fontProviderAuthority = 2130969173;
        public static int fontProviderCerts = 2130969174;
        public static int fontProviderFetchStrategy = 2130969175;
        public static int fontProviderFetchTimeout = 2130969176;
        public static int fontProviderPackage = 2130969177;
        public static int fontProviderQuery = 2130969178;
        public static int fontStyle = 2130969180;
        public static int fontVariationSettings = 2130969181;
        public static int fontWeight = 2130969182;
        public static int freezesAnimation = 2130969191;
        public static int gifSource = 2130969194;
        public static int isOpaque = 2130969283;
        public static int loopCount = 2130969440;
        public static int ttcIndex = 2130970033;
    }

    public static final class color {
        private color() {
        }

        public static int androidx_core_ripple_material_light = 2131099808;
        public static int androidx_core_secondary_text_default_material_light = 2131099809;
        public static int notification_action_color_filter = 2131100232;
        public static int notification_icon_bg_color = 2131100233;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131165314;
        public static int compat_button_inset_vertical_material = 2131165315;
        public static int compat_button_padding_horizontal_material = 2131165316;
        public static int compat_button_padding_vertical_material = 2131165317;
        public static int compat_control_corner_material = 2131165318;
        public static int compat_notification_large_icon_max_height = 2131165319;
        public static int compat_notification_large_icon_max_width = 2131165320;
        public static int notification_action_icon_size = 2131165730;
        public static int notification_action_text_size = 2131165731;
        public static int notification_big_circle_margin = 2131165732;
        public static int notification_content_margin_start = 2131165733;
        public static int notification_large_icon_height = 2131165734;
        public static int notification_large_icon_width = 2131165735;
        public static int notification_main_column_padding_top = 2131165736;
        public static int notification_media_narrow_margin = 2131165737;
        public static int notification_right_icon_size = 2131165738;
        public static int notification_right_side_padding_top = 2131165739;
        public static int notification_small_icon_background_padding = 2131165740;
        public static int notification_small_icon_size_as_large = 2131165741;
        public static int notification_subtext_size = 2131165742;
        public static int notification_top_pad = 2131165743;
        public static int notification_top_pad_large_text = 2131165744;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int notification_action_background = 2131233108;
        public static int notification_bg = 2131233109;
        public static int notification_bg_low = 2131233110;
        public static int notification_bg_low_normal = 2131233111;
        public static int notification_bg_low_pressed = 2131233112;
        public static int notification_bg_normal = 2131233113;
        public static int notification_bg_normal_pressed = 2131233114;
        public static int notification_icon_background = 2131233115;
        public static int notification_template_icon_bg = 2131233116;
        public static int notification_template_icon_low_bg = 2131233117;
        public static int notification_tile_bg = 2131233118;
        public static int notify_panel_notification_icon_bg = 2131233119;
    }

    public static final class id_2 {
        private id_2() {
        }

        public static int accessibility_action_clickable_span = 2131296290;
        public static int accessibility_custom_action_0 = 2131296291;
        public static int accessibility_custom_action_1 = 2131296292;
        public static int accessibility_custom_action_10 = 2131296293;
        public static int accessibility_custom_action_11 = 2131296294;
        public static int accessibility_custom_action_12 = 2131296295;
        public static int accessibility_custom_action_13 = 2131296296;
        public static int accessibility_custom_action_14 = 2131296297;
        public static int accessibility_custom_action_15 = 2131296298;
        public static int accessibility_custom_action_16 = 2131296299;
        public static int accessibility_custom_action_17 = 2131296300;
        public static int accessibility_custom_action_18 = 2131296301;
        public static int accessibility_custom_action_19 = 2131296302;
        public static int accessibility_custom_action_2 = 2131296303;
        public static int accessibility_custom_action_20 = 2131296304;
        public static int accessibility_custom_action_21 = 2131296305;
        public static int accessibility_custom_action_22 = 2131296306;
        public static int accessibility_custom_action_23 = 2131296307;
        public static int accessibility_custom_action_24 = 2131296308;
        public static int accessibility_custom_action_25 = 2131296309;
        public static int accessibility_custom_action_26 = 2131296310;
        public static int accessibility_custom_action_27 = 2131296311;
        public static int accessibility_custom_action_28 = 2131296312;
        public static int accessibility_custom_action_29 = 2131296313;
        public static int accessibility_custom_action_3 = 2131296314;
        public static int accessibility_custom_action_30 = 2131296315;
        public static int accessibility_custom_action_31 = 2131296316;
        public static int accessibility_custom_action_4 = 2131296317;
        public static int accessibility_custom_action_5 = 2131296318;
        public static int accessibility_custom_action_6 = 2131296319;
        public static int accessibility_custom_action_7 = 2131296320;
        public static int accessibility_custom_action_8 = 2131296321;
        public static int accessibility_custom_action_9 = 2131296322;
        public static int action_container = 2131296335;
        public static int action_divider = 2131296337;
        public static int action_image = 2131296338;
        public static int action_text = 2131296344;
        public static int actions = 2131296346;
        public static int async = 2131296436;
        public static int blocking = 2131296487;
        public static int chronometer = 2131296748;
        public static int dialog_button = 2131297097;
        public static int forever = 2131297421;
        public static int icon = 2131297669;
        public static int icon_group = 2131297671;
        public static int info = 2131297751;
        public static int italic = 2131297762;
        public static int line1 = 2131298508;
        public static int line3 = 2131298509;
        public static int normal = 2131298837;
        public static int notification_background = 2131298839;
        public static int notification_main_column = 2131298840;
        public static int notification_main_column_container = 2131298841;
        public static int right_icon = 2131299213;
        public static int right_side = 2131299217;
        public static int tag_accessibility_actions = 2131299639;
        public static int tag_accessibility_clickable_spans = 2131299640;
        public static int tag_accessibility_heading = 2131299641;
        public static int tag_accessibility_pane_title = 2131299642;
        public static int tag_screen_reader_focusable = 2131299646;
        public static int tag_transition_group = 2131299648;
        public static int tag_unhandled_key_event_manager = 2131299649;
        public static int tag_unhandled_key_listeners = 2131299650;
        public static int text = 2131299682;
        public static int text2 = 2131299683;
        public static int time = 2131299716;
        public static int title = 2131299721;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131361824;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_dialog = 2131492953;
        public static int notification_action = 2131494064;
        public static int notification_action_tombstone = 2131494065;
        public static int notification_template_custom_big = 2131494072;
        public static int notification_template_icon_group = 2131494073;
        public static int notification_template_part_chronometer = 2131494077;
        public static int notification_template_part_time = 2131494078;
    }

    public static final class string {
        private string() {
        }

        public static int status_bar_notification_info_overflow = 2131822322;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131886551;
        public static int TextAppearance_Compat_Notification_Info = 2131886552;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886554;
        public static int TextAppearance_Compat_Notification_Time = 2131886557;
        public static int TextAppearance_Compat_Notification_Title = 2131886559;
        public static int Widget_Compat_NotificationActionContainer = 2131886803;
        public static int Widget_Compat_NotificationActionText = 2131886804;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969315};
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
                2130969179};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969171, 2130969180,
                2130969181, 2130969182, 2130970033};
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int[] GifTextureView = {2130969194, 2130969283};
        public static int GifTextureView_gifSource = 0;
        public static int GifTextureView_isOpaque = 1;
        public static int[] GifView = {2130969191, 2130969440};
        public static int GifView_freezesAnimation = 0;
        public static int GifView_loopCount = 1;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColorItem_android_color = 0;
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
