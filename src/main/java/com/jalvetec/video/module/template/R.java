package com.jalvetec.video.module.template;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f0600b2;

    public static int purple_200 = 0x7f060264;

    public static int purple_500 = 0x7f060265;

    public static int purple_700 = 0x7f060266;

    public static int teal_200 = 0x7f060286;

    public static int teal_700 = 0x7f060287;

    public static int white = 0x7f0602e0;

    private color() {}
  }

  public static final class drawable {
    public static int bg_orange_limit_free = 0x7f0800e1;

    public static int bg_theme_color_stroke_4dp = 0x7f08014e;

    public static int bg_yellow_vip_4dp = 0x7f0801a3;

    public static int illustrate_module_all_round_transet_black_bg = 0x7f0805f6;

    public static int illustrate_module_template_loading_icon = 0x7f08062b;

    public static int illustrate_module_up_icon = 0x7f080632;

    public static int main_module_template_loading_animation = 0x7f080880;

    public static int video_template_common_button_bg = 0x7f080a57;

    private drawable() {}
  }

  public static final class id {
    public static int imageLottie = 0x7f090594;

    public static int imageLottieLayout = 0x7f090595;

    public static int ivClose = 0x7f09066b;

    public static int ivShare = 0x7f0906f7;

    public static int template_selected_contains = 0x7f090d57;

    public static int template_selected_guide_contains = 0x7f090d58;

    public static int template_tab = 0x7f090d59;

    public static int template_with_type_fragment_tab = 0x7f090d5c;

    public static int template_with_type_viewpager = 0x7f090d5d;

    public static int tvConfirm = 0x7f090dfe;

    public static int tvFreeLimit = 0x7f090e4d;

    public static int tvVip = 0x7f090f7e;

    public static int up_icon = 0x7f09120d;

    public static int vSelect = 0x7f09125e;

    public static int vertical_drag_view = 0x7f0912a0;

    public static int vertical_scale_view = 0x7f0912a2;

    public static int viewpager = 0x7f0912fa;

    private id() {}
  }

  public static final class layout {
    public static int fragment_illustrate_template_select = 0x7f0c01c9;

    public static int illustrate_module_template_selector_with_type_layout = 0x7f0c01ec;

    public static int item_illustrate_template_select = 0x7f0c0233;

    public static int item_illustrate_template_select_vertical = 0x7f0c0234;

    private layout() {}
  }
}
