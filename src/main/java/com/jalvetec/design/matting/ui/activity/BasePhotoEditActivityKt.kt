/*
 * Holds one public top-level string key, named for a title extra.
 */
package com.jalvetec.design.matting.ui.activity

const val EXTRA_TITLE = "extra_title"
