package com.jalvetec.kt.module.media_selector;

public final class R {

  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int color_selector_music_name = 2131099904;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int music2_broad_margin = 2131165729;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_filter_item_colorful = 2131230889;
    public static int bg_filter_item_orange = 2131230890;
    public static int bg_music_vip_icon = 2131230941;
    public static int bg_offline_music = 2131230943;
    public static int bg_shape_12dp_141414 = 2131231034;
    public static int d_ic_nike_ok = 2131231229;
    public static int dub_select_back = 2131231432;
    public static int ic_back_music = 2131231528;
    public static int ic_download_music = 2131231658;
    public static int ic_music = 2131231796;
    public static int ic_music2_confirm = 2131231797;
    public static int ic_music2_del = 2131231798;
    public static int ic_music2_del2 = 2131231799;
    public static int ic_music2_pause = 2131231800;
    public static int ic_music2_play = 2131231801;
    public static int ic_music2_volumn = 2131231802;
    public static int ic_music_cache = 2131231803;
    public static int ic_music_pause = 2131231804;
    public static int ic_music_play = 2131231805;
    public static int icon_ai_generate = 2131232112;
    public static int icon_dub_item_off_line = 2131232120;
    public static int icon_dub_item_vip = 2131232121;
    public static int icon_dub_search = 2131232122;
    public static int indicator_layer_white = 2131232374;
    public static int item_music_download = 2131232381;
    public static int music_placeholder = 2131233102;
    public static int music_tab_indicator = 2131233103;
    public static int music_type_bg_sel = 2131233104;
    public static int music_type_bg_un_sel = 2131233105;
    public static int round_grey_bg = 2131233170;
    public static int selector_music_play_pause = 2131233211;
    public static int shape_20dp_stroke_545454 = 2131233248;
    public static int shape_6dp_ff6657 = 2131233253;
    public static int shape_6dp_unselect = 2131233254;
    public static int shape_dub_type_indicator_colorful = 2131233259;
    public static int shape_dub_type_indicator_orange = 2131233260;
    public static int shape_select_circle_colorful = 2131233273;
    public static int shape_select_circle_orange = 2131233274;
    public static int shape_stork_12dp_212121 = 2131233275;
    public static int shape_stork_18dp_acacac = 2131233276;
  }

  public static final class id {
    private id() {
    }
    public static int aiCreate = 2131296372;
    public static int back = 2131296458;
    public static int baseLine = 2131296468;
    public static int btn_action = 2131296552;
    public static int clMusicInfo = 2131296782;
    public static int clRoot = 2131296791;
    public static int clToolbar = 2131296800;
    public static int container = 2131296930;
    public static int dubFilterOption1 = 2131297147;
    public static int dubFilterOption2 = 2131297148;
    public static int dubFilterOption3 = 2131297149;
    public static int dubFilterOption4 = 2131297150;
    public static int dubFilterOption5 = 2131297151;
    public static int dubFilterOptionGroup = 2131297152;
    public static int dubFilterResult = 2131297153;
    public static int dubSearchArrow = 2131297154;
    public static int dubSearchBack = 2131297155;
    public static int dubSearchBtn = 2131297156;
    public static int dubSearchContendLL = 2131297157;
    public static int dubSearchEt = 2131297158;
    public static int dubSearchFL = 2131297159;
    public static int dubSearchTitle = 2131297160;
    public static int dubSearchTv = 2131297161;
    public static int dubType = 2131297162;
    public static int dubTypeFl = 2131297163;
    public static int dubTypeIndicator = 2131297164;
    public static int dubVp = 2131297165;
    public static int et_search = 2131297308;
    public static int filterOptionTv = 2131297356;
    public static int filterOptionWrap = 2131297357;
    public static int filterRcl = 2131297358;
    public static int filterTitle = 2131297359;
    public static int itemDubTypeName = 2131297789;
    public static int itemSearchDubIv = 2131297802;
    public static int itemSearchDubOffLine = 2131297803;
    public static int itemSearchDubSelectStatus = 2131297804;
    public static int itemSearchDubTv = 2131297805;
    public static int itemSearchDubVip = 2131297806;
    public static int ivBack = 2131297888;
    public static int ivDownload = 2131297933;
    public static int ivMusicPlay = 2131297986;
    public static int ivOk = 2131297989;
    public static int iv_action = 2131298095;
    public static int iv_cover = 2131298153;
    public static int iv_search = 2131298322;
    public static int iv_vip = 2131298408;
    public static int line = 2131298507;
    public static int musicDelete = 2131298784;
    public static int musicDeleteLayout = 2131298785;
    public static int musicItemDuration = 2131298786;
    public static int musicItemIconPlay = 2131298787;
    public static int musicItemImg = 2131298788;
    public static int musicItemName = 2131298789;
    public static int musicItemPlayProgress = 2131298790;
    public static int musicItemRight = 2131298791;
    public static int musicItemSelectIv = 2131298792;
    public static int musicItemStatus = 2131298793;
    public static int musicLibTab = 2131298794;
    public static int musicLibVp = 2131298795;
    public static int musicManager = 2131298796;
    public static int musicManagerDelete = 2131298797;
    public static int musicManagerToolBar = 2131298798;
    public static int musicMeta = 2131298799;
    public static int musicPreview = 2131298800;
    public static int musicPreviewDel = 2131298801;
    public static int musicPreviewGroup = 2131298802;
    public static int musicPreviewImg = 2131298803;
    public static int musicPreviewLayout = 2131298804;
    public static int musicPreviewName = 2131298805;
    public static int musicPreviewUpload = 2131298806;
    public static int musicPreviewVolume = 2131298807;
    public static int musicRcl = 2131298808;
    public static int musicRefreshLayout = 2131298809;
    public static int musicStateLayout = 2131298810;
    public static int musicTabIndicator1 = 2131298811;
    public static int musicTabIndicator2 = 2131298812;
    public static int musicTabLib = 2131298813;
    public static int musicTabMine = 2131298814;
    public static int musicTabSpace = 2131298815;
    public static int musicVp = 2131298816;
    public static int pbDownload = 2131298890;
    public static int rcv = 2131299152;
    public static int rv = 2131299251;
    public static int smartRefreshLayout = 2131299491;
    public static int statePprogress = 2131299572;
    public static int state_layout = 2131299574;
    public static int tab = 2131299611;
    public static int tabLayout = 2131299618;
    public static int titleBg = 2131299722;
    public static int tvMusicName = 2131299999;
    public static int tvMusicTime = 2131300001;
    public static int tvOfflineMusic = 2131300014;
    public static int tvTitle = 2131300182;
    public static int tvUse = 2131300204;
    public static int tv_download = 2131300372;
    public static int tv_offline_music = 2131300533;
    public static int tv_time = 2131300737;
    public static int tv_title = 2131300762;
    public static int typeName = 2131300850;
    public static int vSearchBox = 2131300957;
    public static int volumeConfirm = 2131301204;
    public static int volumeEnd = 2131301205;
    public static int volumeProgress = 2131301206;
    public static int volumeStart = 2131301207;
    public static int vp = 2131301208;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_dub_search = 2131492906;
    public static int activity_module_debug = 2131492919;
    public static int activity_music_add = 2131492920;
    public static int activity_music_library = 2131492921;
    public static int activity_music_select_meta = 2131492922;
    public static int dialog_fragment_change_volume = 2131493275;
    public static int fragment_dub_filter = 2131493316;
    public static int fragment_dub_result = 2131493317;
    public static int fragment_dub_type_list = 2131493318;
    public static int fragment_music = 2131493326;
    public static int fragment_music_add_review = 2131493327;
    public static int fragment_music_lib = 2131493328;
    public static int fragment_music_list = 2131493329;
    public static int item_dub_filter_option = 2131493414;
    public static int item_dub_type = 2131493415;
    public static int item_music = 2131493439;
    public static int item_music2 = 2131493440;
    public static int item_music_type = 2131493441;
    public static int item_srearch_dub = 2131493452;
    public static int item_video_add_music_review = 2131493464;
    public static int layout_music_delete = 2131493900;
    public static int layout_music_preview = 2131493901;
    public static int list_load_state_foot_layout = 2131493949;
    public static int widget_filter_option = 2131494166;
  }

  public static final class string {
    private string() {
    }

    public static int add_audio_failure = 2131820595;
    public static int add_music = 2131820597;
    public static int as_music = 2131820642;
    public static int as_record = 2131820643;
    public static int cut = 2131820928;
    public static int export_music = 2131821070;
    public static int file_use = 2131821080;
    public static int import_ = 2131821280;
    public static int music_downloaded = 2131821859;
    public static int music_not_downloaded = 2131821860;
    public static int network_connection_err = 2131821873;
    public static int search_music = 2131822210;
    public static int selected_audio_des = 2131822219;
    public static int selected_audio_des_2 = 2131822220;
    public static int setting_music = 2131822228;
    public static int setting_record = 2131822229;
    public static int setting_volume = 2131822230;
    public static int sound = 2131822295;
    public static int title_save_to_draft = 2131822424;
    public static int your_record = 2131822604;
  }

  public static final class style {
    private style() {
    }

    public static int music_icon_style = 2131887005;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] FilterOptionWidget = {
      0x0101014f
    };

    public static int FilterOptionWidget_android_text;
  }
}
