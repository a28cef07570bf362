/*
 * Supplies the fixed set of eight subtitle styles for the subtitle module through the provider
 * interface. Each style pairs a preview drawable with an id built from
 * SubtitleStyleMgr.STYLE_STAFF plus its index, plain colour strings, and optionally a
 * FontGradient.
 */
package com.jalvetec.kt.module.subtitle.service

import android.content.Context

import com.jalvetec.kt.module.entity.local.creative.tempalte.FontGradient
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.router.subtitle.service.SubtitleApiProvider
import com.jalvetec.kt.module.subtitle.R

class SubtitleApiImpl : SubtitleApiProvider {
    /**
     * Nothing is set up here; getStyleList does not need a Context.
     */
    override fun init(context: Context?) {
    }

    /**
     * A new list is built on every call, so callers can modify the result without affecting later
     * calls.
     */
    override fun getStyleList(): ArrayList<SubtitleStyle> {
        // The id suffixes "0" to "7" match each style's position in the returned list, so an id
        // can be mapped back to an index.
        val style1 = SubtitleStyle(R.drawable.subtitle_style_1, SubtitleStyleMgr.STYLE_STAFF + "0", "#000000", "#FFFFFF", gradient = null)
        val style2 = SubtitleStyle(R.drawable.subtitle_style_2, SubtitleStyleMgr.STYLE_STAFF + "1", "#FFFFFF", "#000000", gradient = null)
        // Styles 3 and 4 pass null as the fourth argument and supply an extra fifth colour
        // instead.
        val style3 = SubtitleStyle(R.drawable.subtitle_style_3, SubtitleStyleMgr.STYLE_STAFF + "2", "#FFFFFF", null, "#FF5640", gradient = null)
        val style4 = SubtitleStyle(R.drawable.subtitle_style_4, SubtitleStyleMgr.STYLE_STAFF + "3", "#FFFFFF", null, "#686af5", gradient = null)
        // In each FontGradient the colour list and the position list have the same length; each
        // position, from 0 to 1, places the colour at the same index.
        val style5 =SubtitleStyle(R.drawable.subtitle_style_5, SubtitleStyleMgr.STYLE_STAFF + "4",null, "#FFFFFF",gradient = FontGradient(2, arrayListOf("#ff3000","#ffa360"), arrayListOf(0F,1F)))
        val style6 = SubtitleStyle(R.drawable.subtitle_style_6, SubtitleStyleMgr.STYLE_STAFF + "5",null, "#FFFFFF",gradient = FontGradient(2, arrayListOf("#adc8ff","#4b60ff"), arrayListOf(0F,1F)))
        val style7 = SubtitleStyle(R.drawable.subtitle_style_7, SubtitleStyleMgr.STYLE_STAFF + "6",null, "#FFFFFF",gradient = FontGradient(2, arrayListOf("#fff3b0","#ffd85c","#ffba00"), arrayListOf(0F,0.5F,1F)))
        // In this gradient the middle colour sits at 0.33, not 0.5 as in style 7.
        val style8 = SubtitleStyle(R.drawable.subtitle_style_8, SubtitleStyleMgr.STYLE_STAFF + "7",null, "#ffffff",gradient = FontGradient(2, arrayListOf("#ffef41","#ccf0a0","#99f0ff"), arrayListOf(0F,0.33f,1F)))
        val list = ArrayList<SubtitleStyle>()
        list.add(style1)
        list.add(style2)
        list.add(style3)
        list.add(style4)
        list.add(style5)
        list.add(style6)
        list.add(style7)
        list.add(style8)
        return list
    }
}
