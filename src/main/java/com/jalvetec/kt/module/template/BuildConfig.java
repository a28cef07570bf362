package com.jalvetec.kt.module.template;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String CI_BUILD_TIME = "2026-04-24 19:30:57";
  public static final String CI_BUILD_HOST = "9d35c174a89e";
  public static final String CI_BUILD_REF = "origin/master";
  public static final String SHELL_NAME = "laipic";
  public static final String CI_BUILD_MINIFY = "false";
  public static final String CI_BUILD_SHA = "bd601eac2f";
  public static final String LIBRARY_PACKAGE_NAME = "com.jalvetec.kt.module.template";
}
