package com.jalvetec.combination;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvetec.standard";
  public static final String BUILD_TYPE = "release";
  public static final String CI_BUILD_HOST = "ci-builder.example";
  public static final String CI_BUILD_MINIFY = "false";
  public static final String CI_BUILD_REF = "origin/master";
  public static final String CI_BUILD_SHA = "bd601eac2f";
  public static final String CI_BUILD_TIME = "2026-04-24 19:30:54";
  public static final String SHELL_NAME = "laipic";
  public static final int VERSION_CODE = 26042401;
  public static final String VERSION_NAME = "7.1.0";
}
