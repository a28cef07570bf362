@file:JvmName("AudioBeanKt")

package com.jalvetec.kt.module.creative.core.model.bean

//音量最大值
const val MAX_AUDIO_VOLUME = 255

//音量最小值
const val MIN_AUDIO_VOLUME = 5
