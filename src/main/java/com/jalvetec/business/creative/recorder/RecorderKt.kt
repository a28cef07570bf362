/*
 * State codes for Recorder and the default 44100 Hz sample rate.
 */
package com.jalvetec.business.creative.recorder

const val STATE_IDLE = 0
const val STATE_PREPARED = 1
const val STATE_RECORDING = 2
const val STATE_PAUSE = 3
const val STATE_STOP = 4
//通用采样率
const val  NORMAL_SAMPLE_RATE = 44100
