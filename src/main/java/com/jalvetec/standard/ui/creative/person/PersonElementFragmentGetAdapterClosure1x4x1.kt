package com.jalvetec.standard.ui.creative.person

import com.jalvetec.business.data.TemplateData

object PersonElementFragmentGetAdapterClosure1x4x1 : (TemplateData, Int) -> Boolean {
    /**
     * GIF entries match by type alone, at any position and in either show type.
     */
    override fun invoke(d: TemplateData, i: Int): Boolean = d.isGif
}
