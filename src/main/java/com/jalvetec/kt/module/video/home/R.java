package com.jalvetec.kt.module.video.home;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int text_select = 2131100300;

        public static int text_unselect = 2131100304;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_recent_draft_time = 2131231006;

        public static int ic_creative_ani = 2131231591;

        public static int ic_creative_freedom = 2131231593;

        public static int ic_creative_ppt = 2131231611;

        public static int ic_creative_template = 2131231623;

        public static int ic_creative_type_ani = 2131231625;

        public static int ic_creative_type_freedom = 2131231626;

        public static int ic_creative_type_ppt = 2131231627;

        public static int ic_creative_type_template = 2131231628;

        public static int kt_home_item_kt_creative_icon_more = 2131232599;
    }

    public static final class id_2 {
        private id_2() {}

        public static int advView = 2131296370;

        public static int cl_banner = 2131296810;

        public static int cl_creative_anim_draft = 2131296822;

        public static int cl_creative_anim_freedom = 2131296823;

        public static int cl_creative_anim_ppt = 2131296824;

        public static int cl_creative_anim_template = 2131296825;

        public static int cl_creative_entry = 2131296826;

        public static int cl_popup_choose = 2131296848;

        public static int cl_recent_draft = 2131296853;

        public static int cl_top_bar = 2131296874;

        public static int iv_ani = 2131298105;

        public static int iv_freedom = 2131298193;

        public static int iv_ppt = 2131298291;

        public static int iv_recent_draft_cover = 2131298300;

        public static int iv_recent_draft_more = 2131298301;

        public static int iv_template = 2131298356;

        public static int iv_topbar_back = 2131298389;

        public static int ll_tab = 2131298611;

        public static int page_case_type_indicator = 2131298872;

        public static int rv_banner = 2131299283;

        public static int rv_recent_draft = 2131299331;

        public static int smartRefreshLayout = 2131299491;

        public static int tv_case_title = 2131300300;

        public static int tv_creative_entry_title = 2131300345;

        public static int tv_recent_draft_more = 2131300579;

        public static int tv_recent_draft_time = 2131300580;

        public static int tv_recent_draft_title = 2131300581;

        public static int tv_topbar_title = 2131300773;

        public static int view_ani = 2131301052;

        public static int view_center = 2131301059;

        public static int view_freedom = 2131301069;

        public static int view_ppt = 2131301088;

        public static int view_template = 2131301102;

        public static int vp_case_list = 2131301215;
    }

    public static final class layout {
        private layout() {}

        public static int kt_home_video_choose_entry_type = 2131493675;

        public static int kt_home_video_item_banner = 2131493676;

        public static int kt_home_video_item_cast_indicator_item = 2131493677;

        public static int kt_home_video_item_creative_entry = 2131493678;

        public static int kt_home_video_item_draft = 2131493679;

        public static int kt_home_video_main_activity = 2131493680;

        public static int kt_home_video_recent_draft_item = 2131493681;
    }
}
