package com.jalvetec.laihuacommon;

public final class R {
  private R() {}

  public static final class color {
    public static int light_gray=0x7f0601b1;

    private color() {}
  }

  public static final class drawable {
    public static int d_shape_loading_progress_dark_gray_bg=0x7f08027c;

    private drawable() {}
  }

  public static final class id {
    public static int tv_hint=0x7f091050;

    private id() {}
  }

  public static final class layout {
    public static int d_dialog_loading=0x7f0c00b8;

    private layout() {}
  }

  public static final class style {
    public static int design_loading_dialog=0x7f12036a;

    private style() {}
  }
}
