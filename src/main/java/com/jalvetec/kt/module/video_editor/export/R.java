package com.jalvetec.kt.module.video_editor.export;

public final class R {

  private R() {}

  public static final class string {
    public static int auto_identify = 0x7f110068;

    public static int video_edit_delete_confirm = 0x7f1107c6;

    public static int video_edit_speed_fail_1 = 0x7f1107c7;

    public static int video_edit_split_add_subtitle = 0x7f1107c8;

    public static int video_edit_split_fail_1 = 0x7f1107c9;

    public static int video_edit_split_fail_2 = 0x7f1107ca;

    public static int video_edit_split_fail_not_inner = 0x7f1107cb;

    public static int video_edit_split_fail_not_select = 0x7f1107cc;

    public static int video_edit_split_fail_not_select_0 = 0x7f1107cd;

    public static int video_edit_split_fail_too_short = 0x7f1107ce;

    private string() {}
  }
}
