package com.jalvetec.design.template;

public final class R {
  private R() {}

  public static final class id {
    /** 底部分隔线 */
    public static int bottom_line = 2131296512;

    public static int cb_category = 2131296675;

    public static int cb_item = 2131296678;

    public static int cl_preview = 2131296850;

    /** 顶部按钮区 */
    public static int cl_top_bar = 2131296874;

    /** 底部按钮区 */
    public static int cv_bottom = 2131297049;

    public static int cv_template_preview = 2131297054;

    /** 删除 */
    public static int delete_icon = 2131297074;

    public static int et_search = 2131297308;

    public static int fl_indicator = 2131297386;

    public static int gp_none_mode = 2131297542;

    public static int gp_normal_mode = 2131297543;

    public static int group_sort = 2131297578;

    public static int imageView2 = 2131297700;

    /** 返回按钮 */
    public static int iv_back = 2131298107;

    public static int iv_clear_keyword = 2131298131;

    public static int iv_comprehensive_arrow = 2131298150;

    public static int iv_dismiss = 2131298171;

    public static int iv_expand_arrow = 2131298184;

    public static int iv_indicator = 2131298212;

    public static int iv_left = 2131298224;

    public static int iv_limit = 2131298231;

    public static int iv_multi_canvas = 2131298259;

    public static int iv_price_arrow = 2131298295;

    public static int iv_right = 2131298312;

    public static int iv_search = 2131298322;

    public static int iv_templat_vip = 2131298355;

    public static int iv_template_close = 2131298360;

    public static int iv_template_preview = 2131298362;

    /** 搜索 */
    public static int iv_template_search = 2131298363;

    public static int iv_title_arrow = 2131298374;

    /** 回顶部 */
    public static int iv_to_top = 2131298376;

    public static int layout_cel_layout = 2131298453;

    public static int layout_filter_view = 2131298464;

    public static int layout_frame = 2131298465;

    /** 二级分类列表 */
    public static int layout_subcategory = 2131298484;

    public static int ll_category = 2131298558;

    public static int magic_indicator = 2131298649;

    public static int rb_filter_one = 2131299130;

    public static int rb_filter_tree = 2131299131;

    public static int rb_filter_two = 2131299132;

    public static int rb_landscape_button = 2131299133;

    public static int rb_portrait_button = 2131299140;

    public static int rg_radio_group = 2131299208;

    public static int rl_search_history = 2131299224;

    public static int rv_business_view = 2131299285;

    /** 一级分类列表 */
    public static int rv_category = 2131299289;

    public static int rv_hot_tag_list = 2131299305;

    public static int rv_main = 2131299316;

    public static int rv_search_history = 2131299339;

    public static int rv_search_hot = 2131299340;

    public static int rv_share = 2131299344;

    public static int rv_sort = 2131299347;

    public static int rv_sub = 2131299349;

    public static int rv_sub_category = 2131299350;

    public static int rv_sub_category_list = 2131299351;

    /** 列表 */
    public static int rv_template_list = 2131299356;

    public static int rv_use = 2131299359;

    public static int search_icon = 2131299408;

    public static int smartRefreshLayout = 2131299491;

    public static int tab_man_category = 2131299633;

    /** 标题框 */
    public static int title_bar = 2131299725;

    public static int tv_cancel = 2131300295;

    public static int tv_category = 2131300302;

    public static int tv_confirm = 2131300337;

    public static int tv_dialog_title = 2131300366;

    public static int tv_filter_content = 2131300406;

    public static int tv_keyword = 2131300463;

    public static int tv_reset = 2131300608;

    public static int tv_right = 2131300618;

    public static int tv_search_history = 2131300639;

    public static int tv_search_hot = 2131300640;

    public static int tv_sort_comprehensive = 2131300682;

    public static int tv_sort_name = 2131300683;

    public static int tv_sort_price = 2131300684;

    /** 二级标题 */
    public static int tv_sub_category = 2131300694;

    public static int tv_tag_name = 2131300702;

    public static int tv_template_collect = 2131300712;

    public static int tv_template_filter = 2131300713;

    public static int tv_template_line = 2131300714;

    public static int tv_template_price = 2131300716;

    public static int tv_template_search_word = 2131300718;

    public static int tv_template_share = 2131300719;

    /** 模板的名字 */
    public static int tv_template_title = 2131300720;

    public static int tv_template_type = 2131300721;

    public static int tv_template_use = 2131300722;

    public static int tv_title = 2131300762;

    /** 一级标题 */
    public static int tv_title_category = 2131300763;

    public static int v_frame = 2131301001;

    public static int v_line_center = 2131301009;

    public static int v_line_sort = 2131301010;

    public static int v_line_top = 2131301011;

    public static int v_mask = 2131301013;

    /** 搜索框 */
    public static int v_searck_bg_layout = 2131301016;

    public static int vf = 2131301027;

    public static int view_pager2 = 2131301084;

    private id() {}
  }

  public static final class layout {
    public static int d_activity_business_card = 2131492957;

    public static int d_activity_template_center = 2131492980;

    public static int d_activity_template_list = 2131492981;

    public static int d_activity_template_search = 2131492982;

    public static int d_dialog_fragment_share = 2131493034;

    public static int d_dialog_template_filter = 2131493058;

    public static int d_dialog_template_sort = 2131493059;

    public static int d_dialog_template_use = 2131493060;

    public static int d_dialog_top_category = 2131493063;

    public static int d_fragment_template_list = 2131493096;

    public static int d_headview_template_category = 2131493101;

    public static int d_item_flipper_hot_word = 2131493123;

    public static int d_item_search_keyword = 2131493167;

    public static int d_item_template_filter = 2131493177;

    public static int d_item_template_filter_secondary = 2131493178;

    public static int d_item_template_filter_use = 2131493179;

    public static int d_item_template_sort = 2131493182;

    public static int d_item_top_category = 2131493187;

    public static int d_item_top_sub_category = 2131493188;

    public static int d_popwindow_template_filter_view = 2131493244;

    private layout() {}
  }
}
