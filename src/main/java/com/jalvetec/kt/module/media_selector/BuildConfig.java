package com.jalvetec.kt.module.media_selector;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalvetec.kt.module.media_selector";
  public static final String BUILD_TYPE = "release";
  /**
   * Obtaining the CI system host name
   */
  public static final String CI_BUILD_HOST = "9d35c174a89e";

  /**
   * Obtaining the CI build time
   */
  public static final String CI_BUILD_TIME = "2026-04-24 19:30:57";

  /**
   * Obtaining the CI build task reference
   */
  public static final String CI_BUILD_REF = "origin/master";

  /**
   * Obtaining the CI build change number
   */
  public static final String CI_BUILD_SHA = "bd601eac2f";

  /**
   * Obtain whether the CI is packaged for minify
   */
  public static final String CI_BUILD_MINIFY = "false";
  /**
   * shell name
   */
  public static final String SHELL_NAME = "laipic";
}
