package com.jalvetec.design.home.adapter

import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth

/** The banner's width: the screen less 16dp on each side. */
internal fun DesignHomeAdapter.bannerWidthCalc(): Int = getScreenWidth() - 32.dp2px()

/** The banner's height: 2:5 of its width. */
internal fun DesignHomeAdapter.bannerHeightCalc(): Int = bannerWidth * 2 / 5
