package com.jalvetec.kt.module.upload;

public final class R {
  private R() {}

  public static final class string {
    public static int cloud_syn = 0x7f110118;

    public static int cloud_syn_notification_title = 0x7f110119;

    public static int upload_error_please_check_your_net = 0x7f11079e;

    private string() {}
  }
}
