/*
 * Holds one home-page draft card's name, time, thumbnail, local flag and payload.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import com.jalvetec.framework.utils.time.DateTools

class HomeDraftEntity(
        val name:String,
        val draftTime:Long,
        val thumbImg:String,
        val isLocal:Boolean?,
        val data:Any
){

    /**
     * Recomputed from draftTime through DateTools on every read, never cached.
     */
    val timeString:String get() {
        return DateTools.getNormalTime(draftTime)
    }

}
