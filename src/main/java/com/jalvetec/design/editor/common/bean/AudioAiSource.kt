package com.jalvetec.design.editor.common.bean

import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

/**
 * Adapts AiSpeakerBean for audio use by forwarding every constructor argument to it and adding an
 * optional drawable iconResId. The arguments go to the parent in a different order: preview moves
 * after sourceName. A fixed false goes in the slot before isCustom. isCustom defaults to false and
 * isCome to 0 when left out.
 */
class AudioAiSource(category: String,
                    description: String,
                    hasPause: Int,
                    iconUrl: String,
                    val iconResId: Int? = null,
                    maxSize: Int,
                    maxSpeed: Int,
                    minSpeed: Int,
                    preview: String,
                    provider: Int,
                    sex: Int,
                    sourceId: String,
                    sourceName: String,
                    isCustom: Boolean = false,
                    broadcastPower: Int?,
                    languageCode: String? = null,
                    digitalId: String? = null,
                    isCome: Int? = 0) : AiSpeakerBean(category, description, hasPause,
                                                      iconUrl, maxSize, maxSpeed, minSpeed, provider, sex, sourceId, sourceName, preview,
                                                      false, isCustom, broadcastPower, languageCode, digitalId, isCome)
