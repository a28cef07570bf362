package com.jalvetec.kt.module.draft.res.manager;

public final class R {
  private R() {}
}
