package com.jalvetec.laihuabase.render

/** The log tag of the rendering of works. */
const val TAG = "RenderingService"
