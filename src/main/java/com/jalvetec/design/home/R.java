package com.jalvetec.design.home;

public final class R {
  private R() {}

  public static final class id {
    public static int banner = 2131296462;
    public static int container = 2131296930;
    public static int cv_operation = 2131297050;
    public static int cv_template = 2131297053;
    public static int home_bar = 2131297636;
    public static int home_recyclerview = 2131297642;
    public static int imageView = 2131297699;
    public static int imageView2 = 2131297700;
    public static int iv_banner_img = 2131298111;
    public static int iv_dialog_close = 2131298169;
    public static int iv_limit = 2131298231;
    public static int iv_logo = 2131298239;
    public static int iv_multi_canvas_home = 2131298260;
    public static int iv_operation = 2131298270;
    public static int iv_scenes_logo = 2131298321;
    public static int iv_search = 2131298322;
    public static int iv_side_close = 2131298340;
    public static int iv_side_img = 2131298341;
    public static int iv_template = 2131298356;
    public static int iv_vip_icon = 2131298411;
    public static int layout_create_empty = 2131298459;
    public static int layout_enter_design = 2131298463;
    public static int layout_more_template = 2131298473;
    public static int layout_side_banner = 2131298482;
    public static int ll_title_bar = 2131298617;
    public static int rv_operation = 2131299324;
    public static int rv_scenes = 2131299337;
    public static int rv_template = 2131299355;
    public static int smartRefreshLayout = 2131299491;
    public static int tab_scenes = 2131299635;
    public static int textView = 2131299692;
    public static int toolbar = 2131299739;
    public static int toolbar_layout = 2131299743;
    public static int tv_design_hone_title = 2131300358;
    public static int tv_more = 2131300501;
    public static int tv_operation_name = 2131300539;
    public static int tv_scenes_name = 2131300634;
    public static int tv_template_title = 2131300720;
    public static int v_bg = 2131300997;
    public static int vp_scenes = 2131301221;

    private id() {}
  }

  public static final class layout {
    public static int d_activity_design_home = 2131492960;
    public static int d_dialog_home_banner = 2131493047;
    public static int d_fragment_design_home = 2131493073;
    public static int d_fragment_scenes = 2131493090;
    public static int d_item_design_home_banner = 2131493113;
    public static int d_item_design_home_operation = 2131493114;
    public static int d_item_design_home_scenes = 2131493115;
    public static int d_item_design_home_template = 2131493116;
    public static int d_item_operation = 2131493159;
    public static int d_item_scenes = 2131493166;
    public static int d_item_template = 2131493176;

    private layout() {}
  }
}
