package com.jalvetec.laihuabase.utils

/** The call form url.getRealUrl() of getRealUrl(url). */
fun String?.getRealUrl(): String = com.jalvetec.laihuabase.utils.getRealUrl(this)
