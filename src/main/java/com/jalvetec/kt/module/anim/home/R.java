package com.jalvetec.kt.module.anim.home;

public final class R {
  private R() {}

  public static final class dimen {
    public static int kt_anim_home_special_list_height=2131165441;

    private dimen() {}
  }

  public static final class drawable {
    public static int kt_anim_home_back=2131232426;

    public static int kt_anim_home_bg_collapsing=2131232427;

    public static int kt_anim_home_bg_footer_text=2131232428;

    public static int kt_anim_home_bg_footer_text_more=2131232429;

    public static int kt_anim_home_bg_item_kt_creative=2131232430;

    public static int kt_anim_home_bg_item_kt_creative_keyword=2131232431;

    public static int kt_anim_home_bg_item_kt_creative_search=2131232432;

    public static int kt_anim_home_bg_item_special_item=2131232433;

    public static int kt_anim_home_bg_item_template=2131232434;

    public static int kt_anim_home_bg_item_template_creative_button_right=2131232435;

    public static int kt_anim_home_bg_scroll=2131232436;

    public static int kt_anim_home_bg_title_icon=2131232437;

    public static int kt_anim_home_icon1=2131232438;

    public static int kt_anim_home_icon2=2131232439;

    public static int kt_anim_home_icon3=2131232440;

    public static int kt_anim_home_icon4=2131232441;

    public static int kt_anim_home_item_bg_kt_creative_item_last_edit_date=2131232442;

    public static int kt_anim_home_item_kt_creative_button_right=2131232443;

    private drawable() {}
  }

  public static final class id_2 {
    public static int advView=2131296370;

    public static int banner=2131296462;

    public static int group_last=2131297564;

    public static int iv=2131297863;

    public static int iv_back=2131298107;

    public static int iv_bg=2131298113;

    public static int iv_intro=2131298216;

    public static int layout_refresh=2131298477;

    public static int rv=2131299251;

    public static int toolbar=2131299739;

    public static int tv=2131299767;

    public static int tv_content=2131300339;

    public static int tv_date=2131300351;

    public static int tv_edit=2131300376;

    public static int tv_keyword=2131300463;

    public static int tv_more=2131300501;

    public static int tv_new=2131300521;

    public static int tv_search=2131300637;

    public static int tv_template_center=2131300711;

    public static int tv_title=2131300762;

    public static int v_bottom_bg=2131300998;

    public static int v_icon1=2131301002;

    public static int v_icon2=2131301003;

    public static int v_icon3=2131301004;

    public static int v_icon4=2131301005;

    private id_2() {}
  }

  public static final class layout {
    public static int kt_anim_home_activity_home=2131493548;

    public static int kt_anim_home_item_banner=2131493549;

    public static int kt_anim_home_item_kt_creative=2131493550;

    public static int kt_anim_home_item_kt_creative_item_last_edit=2131493551;

    public static int kt_anim_home_item_recommend=2131493552;

    public static int kt_anim_home_item_recommend_item=2131493553;

    public static int kt_anim_home_item_special=2131493554;

    public static int kt_anim_home_item_special_item=2131493555;

    public static int kt_anim_home_item_template=2131493556;

    public static int kt_anim_home_item_template_creative=2131493557;

    public static int kt_anim_home_item_template_creative_item_keyword=2131493558;

    public static int kt_anim_home_item_template_tip=2131493559;

    private layout() {}
  }

  public static final class mipmap {
    public static int kt_anim_home_footer_icon=2131624382;

    public static int kt_anim_home_icon1=2131624383;

    public static int kt_anim_home_icon2=2131624384;

    public static int kt_anim_home_icon3=2131624385;

    public static int kt_anim_home_icon4=2131624386;

    public static int kt_anim_home_icon_intro=2131624387;

    public static int kt_anim_home_icon_search=2131624388;

    public static int kt_anim_home_item_footer_more=2131624389;

    public static int kt_anim_home_item_kt_creative_bt_right_icon=2131624390;

    public static int kt_anim_home_item_kt_creative_icon_more=2131624391;

    private mipmap() {}
  }

  public static final class style {
    public static int KtAnimHomeTitleIcons=2131886343;

    private style() {}
  }
}
