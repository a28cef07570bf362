/*
 * Three compile-time string constants named for a web page's share flag, URL and title.
 */
package com.jalvetec.standard.ui.web

const val WEB_SHOW_SHARE = "web_show_share"
const val WEB_URL = "web_url"
const val WEB_TITLE = "web_title"
