package com.jalvetec.kt.module.ip;

public final class R {
  private R() {}

  public static final class dimen {
    public static int ip_home_fragment_page_left_right = 2131165430;

    public static int ip_home_left_right = 2131165431;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int ic_chat_us = 2131231541;

    public static int ic_ip_hot = 2131231767;

    public static int ic_ip_play_times = 2131231768;

    public static int ip_liu_cheng = 2131232375;

    public static int shape_13dp_eb5540 = 2131233242;

    public static int shape_1_75_dp_eb5540 = 2131233246;

    public static int shape_7dp_dedede = 2131233255;

    private drawable() {
    }
  }

  public static final class id {
    public static int cardEName = 2131296654;

    public static int cardHead = 2131296655;

    public static int cardName = 2131296656;

    public static int cardRcl = 2131296658;

    public static int homeIp = 2131297633;

    public static int homeIpPage = 2131297634;

    public static int homeModuleDebugFl = 2131297635;

    public static int icHot = 2131297660;

    public static int indicator = 2131297747;

    public static int ipPageLL = 2131297759;

    public static int itemCardIv = 2131297785;

    public static int itemCardName = 2131297786;

    public static int itemCardTag = 2131297787;

    public static int ivVisual = 2131298089;

    public static int iv_back = 2131298107;

    public static int iv_chat_us = 2131298129;

    public static int iv_thumb = 2131298368;

    public static int iv_thumb_left = 2131298369;

    public static int iv_thumb_right = 2131298371;

    public static int iv_video_cover = 2131298404;

    public static int iv_video_play_time = 2131298407;

    public static int layout_refresh = 2131298477;

    public static int list = 2131298514;

    public static int ll_tags = 2131298613;

    public static int ll_topbar = 2131298620;

    public static int rv_ip_details_list = 2131299309;

    public static int status_bar = 2131299581;

    public static int tvName = 2131300002;

    public static int tvTag = 2131300162;

    public static int tv_description = 2131300357;

    public static int tv_details = 2131300361;

    public static int tv_main_title = 2131300486;

    public static int tv_no_data = 2131300524;

    public static int tv_second_title = 2131300643;

    public static int tv_tag_description = 2131300701;

    public static int tv_tag_title = 2131300703;

    public static int tv_title = 2131300762;

    public static int tv_video_description = 2131300808;

    public static int tv_video_play_time = 2131300811;

    public static int tv_video_title = 2131300815;

    public static int typesVp = 2131300852;

    public static int view_point = 2131301086;

    public static int view_title_mark = 2131301105;

    public static int viewpager = 2131301114;

    public static int vpIndicator = 2131301211;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_home_ip = 2131493320;

    public static int item_home_ip_image = 2131493420;

    public static int item_home_ip_title = 2131493421;

    public static int item_home_ip_visual = 2131493422;

    public static int kt_ip_activity_types = 2131493682;

    public static int kt_ip_fragment_ip_page = 2131493683;

    public static int kt_ip_ipdetails_activity = 2131493684;

    public static int kt_ip_ipdetails_fragment = 2131493685;

    public static int kt_ip_ipdetails_item_image_list = 2131493686;

    public static int kt_ip_ipdetails_item_intro_image = 2131493687;

    public static int kt_ip_ipdetails_item_intro_profile = 2131493688;

    public static int kt_ip_ipdetails_item_intro_text = 2131493689;

    public static int kt_ip_ipdetails_item_shop_list_normal = 2131493690;

    public static int kt_ip_ipdetails_item_shop_list_top = 2131493691;

    public static int kt_ip_ipdetails_item_tag_style = 2131493692;

    public static int kt_ip_ipdetails_item_video_list = 2131493693;

    public static int kt_ip_item_card = 2131493694;

    public static int kt_ip_item_type = 2131493695;

    public static int kt_ip_page_card = 2131493696;

    public static int layout_module_debug = 2131493899;

    private layout() {
    }
  }
}
