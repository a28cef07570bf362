/*
 * Holds one template audio clip: source, clip and playback times, type, volume, on/off flag,
 * optional text and speaker data and company, with UI-only state in transient fields.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.kt.module.entity.http.common.CompanyProvideBean

data class
Sound(
    var resourceId: String = "",
    var url: String,
    var startTime: Int = 0,
    var endTime: Int = 0,
    var playStartTime: Float = 0f,
    var playEndTime: Float = 0f,
    var type: String = "Background",
    var title: String = "",
    var isLoop: Boolean? = null,

    var volume: Int = 100,
    var enableSound: Boolean = true,
    @Transient
    var isSelected: Boolean = false,
    @Transient
    var pcmList: ArrayList<Int>? = null,
    var originType: Int = 0,
    var textInfo: String? = "",
    var duration: Float = 0f,
    var aiSpeakerName: String? = "",
    var source: Int ? =null,
    override var company: String ? =null
) : CompanyProvideBean{
    // Declared in the body, so it is left out of the data class equals, copy and toString.
    @Transient
    var audioDuration:Long?=null
    //是否ai合成的声音
    override fun isAiGenerate():Boolean{
        return super.isAiGenerate()
    }
}
