package com.jalvetec.kt.module.router;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int kt_home_splash_in_main = 2130772033;

    public static int kt_home_splash_out_main = 2130772035;

    public static int router_dialog_enter_bottom_anim = 2130772048;

    public static int router_dialog_exit_bottom_anim = 2130772049;

    public static int router_fade_in = 2130772050;

    public static int router_fade_out = 2130772051;
  }

  public static final class string {
    private string() {}

    public static int ppt_translate_failure = 2131822018;
  }

  public static final class style {
    private style() {}

    public static int RequestPermissionActivityStyle = 2131886445;
  }
}
