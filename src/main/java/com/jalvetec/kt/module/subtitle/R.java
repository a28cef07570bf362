package com.jalvetec.kt.module.subtitle;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int C_000000 = 2131099648;

    public static int C_00407F = 2131099651;

    public static int C_008BC3 = 2131099652;

    public static int C_00B3D3 = 2131099653;

    public static int C_00B59E = 2131099654;

    public static int C_016B4F = 2131099655;

    public static int C_028D7E = 2131099656;

    public static int C_1D1A8B = 2131099662;

    public static int C_1F1F1F = 2131099663;

    public static int C_236531 = 2131099665;

    public static int C_245BAC = 2131099666;

    public static int C_26262B = 2131099667;

    public static int C_280083 = 2131099668;

    public static int C_2D2D2D = 2131099669;

    public static int C_33000000 = 2131099672;

    public static int C_333333 = 2131099673;

    public static int C_414141 = 2131099675;

    public static int C_42CCFF = 2131099676;

    public static int C_461F00 = 2131099677;

    public static int C_465EE8 = 2131099678;

    public static int C_5BE5FE = 2131099681;

    public static int C_5C2D19 = 2131099682;

    public static int C_5D2900 = 2131099683;

    public static int C_648825 = 2131099685;

    public static int C_666666 = 2131099686;

    public static int C_66FFFFFF = 2131099687;

    public static int C_70028C = 2131099689;

    public static int C_77412A = 2131099691;

    public static int C_7BA9EC = 2131099693;

    public static int C_8ED2FB = 2131099696;

    public static int C_939395 = 2131099698;

    public static int C_95E9F7 = 2131099699;

    public static int C_999999 = 2131099701;

    public static int C_9A9A9A = 2131099702;

    public static int C_9CB62E = 2131099703;

    public static int C_9DD486 = 2131099704;

    public static int C_A77F56 = 2131099706;

    public static int C_ABABAB = 2131099707;

    public static int C_ABD2C5 = 2131099708;

    public static int C_B3028D = 2131099711;

    public static int C_BCBCBC = 2131099712;

    public static int C_BD1C34 = 2131099713;

    public static int C_C00018 = 2131099714;

    public static int C_C74FAE = 2131099716;

    public static int C_CBEAA4 = 2131099717;

    public static int C_CCCCCC = 2131099718;

    public static int C_D5D5D5 = 2131099719;

    public static int C_D8C48F = 2131099720;

    public static int C_D8D8D8 = 2131099721;

    public static int C_DAF0E9 = 2131099723;

    public static int C_DD9BD8 = 2131099724;

    public static int C_E4DABE = 2131099725;

    public static int C_E5434E = 2131099726;

    public static int C_E5E5E5 = 2131099727;

    public static int C_E6B791 = 2131099728;

    public static int C_EAD1E6 = 2131099729;

    public static int C_EAEAEA = 2131099730;

    public static int C_ECEEF2 = 2131099731;

    public static int C_F4998B = 2131099733;

    public static int C_F98017 = 2131099735;

    public static int C_F9F9F9 = 2131099737;

    public static int C_FAAD4C = 2131099741;

    public static int C_FE0200 = 2131099742;

    public static int C_FE0270 = 2131099743;

    public static int C_FE98B5 = 2131099746;

    public static int C_FECCC2 = 2131099747;

    public static int C_FEE868 = 2131099748;

    public static int C_FEEFF1 = 2131099749;

    public static int C_FEF3C7 = 2131099750;

    public static int C_FF3F9A = 2131099751;

    public static int C_FF571F = 2131099753;

    public static int C_FFDEE3 = 2131099758;

    public static int C_FFFFFF = 2131099762;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_delete_thumb_normal_sub = 2131231652;

    public static int ic_edit_function_subtitle_confirm = 2131231666;

    public static int ic_edit_function_subtitle_confirm_unenable = 2131231667;

    public static int ic_edit_function_subtitle_tips = 2131231668;

    public static int ic_edit_function_subtitle_tips_unenable = 2131231669;

    public static int ic_edit_subtitle_clean_enable = 2131231672;

    public static int ic_edit_subtitle_clean_unenable = 2131231673;

    public static int ic_edit_subtitle_use_all = 2131231674;

    public static int ic_subtitle_font_add = 2131232017;

    public static int ic_subtitle_font_reduce = 2131232018;

    public static int ic_zoom_thumb_normal_sub = 2131232109;

    public static int subtitle_style_1 = 2131233282;

    public static int subtitle_style_2 = 2131233283;

    public static int subtitle_style_3 = 2131233284;

    public static int subtitle_style_4 = 2131233285;

    public static int subtitle_style_5 = 2131233286;

    public static int subtitle_style_6 = 2131233287;

    public static int subtitle_style_7 = 2131233288;

    public static int subtitle_style_8 = 2131233289;
  }

  public static final class ViewIds {
    private ViewIds() {}

    public static int ed_fake_subtitle_edit = 2131297179;

    public static int et = 2131297283;

    public static int ivClean = 2131297895;

    public static int ivClose = 2131297899;

    public static int ivSubtitleStyleConfirm = 2131298059;

    public static int ivSubtitleStyleTips = 2131298060;

    public static int iv_text_style_example = 2131298367;

    public static int rvSubtitleStyle = 2131299273;

    public static int subtitleView = 2131299596;

    public static int subtitle_edit_font_add = 2131299597;

    public static int subtitle_edit_font_rcl = 2131299598;

    public static int subtitle_edit_font_reduce = 2131299599;

    public static int subtitle_edit_function = 2131299600;

    public static int subtitle_edit_root = 2131299601;

    public static int subtitle_edit_scroll = 2131299602;

    public static int tv_apply = 2131300273;

    public static int vEtBg = 2131300914;

    public static int vTop = 2131300986;

    public static int view_edit_mask_view = 2131301067;
  }

  public static final class layout {
    private layout() {}

    public static int activity_subtitle_edit = 2131492934;

    public static int fragment_edit_subtitle_text = 2131493319;

    public static int layout_subtitle_style_item = 2131493912;

    public static int layout_subtitle_style_item_2 = 2131493913;

    public static int popup_edit_subtitle_tips = 2131494086;
  }

  public static final class string {
    private string() {}

    public static int please_input_text = 2131821990;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131886091;

    public static int TransparentFullScreenActivity = 2131886728;
  }
}
