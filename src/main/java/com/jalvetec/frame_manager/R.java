package com.jalvetec.frame_manager;

public final class R {
  private R() {}
}
