package com.jalvetec.core.encoder;

public final class R {
  private R() {}
}
