package com.jalvetec.video.module.entity;

public final class R {
  private R() {}
}
