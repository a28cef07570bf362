package com.jalvetec.kt.module.entity;

public final class R {
  private R() {}
}
