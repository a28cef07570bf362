package com.jalvetec.design.router;

public final class R {
  private R() {}
}
