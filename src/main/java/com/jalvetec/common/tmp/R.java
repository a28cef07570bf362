package com.jalvetec.common.tmp;

public final class R {
  private R() {}
}
