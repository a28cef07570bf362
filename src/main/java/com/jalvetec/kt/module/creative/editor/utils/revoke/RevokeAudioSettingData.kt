/*
 * Holds a sound with two recorded times, kept for undoing an audio time change.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound

class RevokeAudioSettingData(
    /**
     * 当前音频对象
     */
    val sound: Sound,
    /**
     * 修改前的音频开始时间
     */
    val changeStartTime: Int,
    /**
     * 修改后的音频结束时间
     */
    val changeEndTime: Int
)
