package com.jalvetec.kt.module.video_editor.edit;

public final class R {

  private R() {}

  public static final class drawable {
    public static int ic_track_subtitle = 0x7f080537;

    public static int ic_track_video = 0x7f080538;

    private drawable() {}
  }

  public static final class id {
    public static int glFastFramePreview = 0x7f0904d8;

    public static int glSurfaceView = 0x7f0904ea;

    public static int iv_video_background = 0x7f090863;

    public static int view_parent = 0x7f0912dd;

    private id() {}
  }

  public static final class layout {
    public static int layout_edit_multitrack_videoplayer = 0x7f0c0400;

    private layout() {}
  }
}
